// Stand-in for Glide's ObjectKey: a key equal when its object is equal.
package unnamed;

public class FileModelLoader implements Key {
    public final Object object;

    public FileModelLoader(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileModelLoader && object.equals(((FileModelLoader) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
