// Stand-in for myTarget's StatHolder: the tracking stats of an ad, by type.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class StatHolder {
    public final ArrayList<Stat> stats = new ArrayList<>();

    public ArrayList<Stat> getStats(String type) {
        ArrayList<Stat> result = new ArrayList<>();
        for (Stat stat : stats) {
            if (type.equals(stat.type)) {
                result.add(stat);
            }
        }
        return result;
    }

    public Collection<Stat> getByType(String type) {
        return getStats(type);
    }

    public void add(Stat stat) {
        stats.add(stat);
    }

    public void addAll(Collection<Stat> more) {
        stats.addAll(more);
    }

    public void merge(StatHolder other, float duration) {
        stats.addAll(other.stats);
    }
}
