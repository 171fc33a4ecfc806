// Stand-in for the Firebase ComponentRegistrarProcessor.
package registrars;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
