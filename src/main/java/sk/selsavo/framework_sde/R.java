package sk.selsavo.framework_sde;

public final class R {
	private R() {
		// remove warning to private default constructor (never can be used)
	}
}
