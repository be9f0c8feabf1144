// Stand-in for Glide's DataSource.
package unnamed;

public enum DataSource {
    LOCAL
}
