// Stand-in for a Google Mobile Ads internal: the parameters of an ad request.
package unnamed;

public class AdRequestParams {
}
