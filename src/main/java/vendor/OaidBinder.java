package vendor;

/** Client of the Honor OAID service. */
public interface OaidBinder {
}
