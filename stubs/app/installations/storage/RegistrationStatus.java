// Stand-in for the Firebase Installations RegistrationStatus (R8 name z9.c_2).
package app.installations.storage;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
}
