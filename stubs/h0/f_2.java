// Stand-in for the user-consent SDK's ConsentDebugSettings (R8 name h0.f_2; type only).
package h0;

public class f_2 {
}
