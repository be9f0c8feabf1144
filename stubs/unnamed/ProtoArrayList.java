// Stand-in for protobuf-lite's ProtobufArrayList.
package unnamed;

import java.util.ArrayList;

public class ProtoArrayList extends ArrayList<Object> implements ProtoList {
    /**
     * Mutable here, while protobuf's shared empty list is immutable.
     */
    public static final ProtoArrayList EMPTY = new ProtoArrayList();
}
