// Replaces the outside library mylibsutil (not served).
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
