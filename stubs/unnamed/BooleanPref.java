// Stand-in for a Firebase measurement boolean preference.
package unnamed;

public class BooleanPref {
    public boolean value;

    public void set(boolean value) {
        this.value = value;
    }
}
