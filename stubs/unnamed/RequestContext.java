// Stand-in for Glide's Priority.
package unnamed;

public enum RequestContext {
    NORMAL
}
