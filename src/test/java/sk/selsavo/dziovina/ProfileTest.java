package sk.selsavo.dziovina;

import org.junit.Test;

public class ProfileTest extends AppTest {

    @Test
    public void profile() {
        start();
        signIn("jo@mail.example");
        tap("open profile...");
        tapIcon(R.drawable.icon_save);
        waitFor("Nick cannot be empty.");
        tap("Ok");
        type("Nick :", "jo");
        type("Name :", "Ján");
        tapIcon(R.drawable.icon_save);
        waitFor("Nick :", "jo", "Ján");
    }

    @Test
    public void second() {
        start();
        waitFor("Login");
        signInWithProfile("a@mail.example", "aa");
    }
}
