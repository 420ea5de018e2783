package vendor;

/** Selects OaidManager's profile-installer role. */
public final class ProfileConfig {
}
