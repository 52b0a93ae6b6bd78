package unnamed;

/**
 * Input checks of the SDK's debug account screen: 0 when the text is valid, 1 otherwise. The rules
 * are those of the account pages (LoginUtil).
 */
public class Validator {

    public static int checkEmail(String email) {
        return email != null && !email.contains(" ") && email.matches("[^@]+@[^@]+\\.[^@]+") ? 0 : 1;
    }

    public static int checkPassword(String password) {
        return password != null && !password.contains(" ") && password.matches("\\p{ASCII}{6,20}") ? 0 : 1;
    }
}
