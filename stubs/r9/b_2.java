// Stand-in for the Firebase encoders FieldDescriptor (R8 name b_2): a is the field name.
package r9;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
