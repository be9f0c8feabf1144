// Stand-in for a protobuf-lite nested settings message.
package unnamed;

public class NestedSettings {
}
