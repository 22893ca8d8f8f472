package lib.boost.app.main.model;

/**
 * One engine being made ready: its name, what it is doing, and whether it is still busy.
 */
public class InitEngineInfo {
    public String title;
    public String info;
    public boolean processing;
}
