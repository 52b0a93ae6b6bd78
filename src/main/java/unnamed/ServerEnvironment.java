/*
 * Names the server sets that ServiceUrls.buildUrls can build endpoint addresses for.
 */
package unnamed;

public enum ServerEnvironment {
	ONLINE_PHONE_ASK_HELPTON_COM,
	DEV_PHONE_ASK_HELPTON_COM,
	DEV_58_68_225_118_8080
}
