// Stand-in for a Google Mobile Ads internal Dagger component holding a provided service.
package unnamed;

public class ComponentHolder {
    public ProvidedService value;
}
