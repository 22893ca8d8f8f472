/*
 * Card data for an ad card, where key picks the ad placement and the remote-config flag.
 */
package f.k.a.l.z.model;

public class AdsCardData extends BaseCardData {
    public String key;
}
