// Stand-in for the Firebase encoders NumberedEnum (R8 name json.f_2): a() is the number.
package json;

public interface f_2 {
    int a();
}
