// Stand-in for the Play Core internal logger handed to a state-update receiver registry (type
// only).
package core;

public class ServiceOwner {
}
