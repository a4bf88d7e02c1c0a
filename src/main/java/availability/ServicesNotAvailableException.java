package availability;

public final class ServicesNotAvailableException extends Exception {
}
