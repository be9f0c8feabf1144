// Stand-in for an ad SDK's player base class.
package unnamed;

public class BasePlayer2 {
}
