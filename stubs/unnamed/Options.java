// Stand-in for Glide's Options.
package unnamed;

public class Options {
}
