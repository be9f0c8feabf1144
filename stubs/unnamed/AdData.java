// Stand-in for myTarget's ad section / promo ad: its mediation, banner and stats.
package unnamed;

public class AdData extends AdResponse {
    public MediationSection mediation;
    public Banner banner;
    public StatHolder statHolder = new StatHolder();
}
