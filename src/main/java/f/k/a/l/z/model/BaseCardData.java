/*
 * Fields shared by every card: a view type and an optional click action that setData turns into a
 * whole-card click.
 */
package f.k.a.l.z.model;

import app.taskresult.ClickAction;

public class BaseCardData {
    public int viewType;
    public ClickAction action;
}
