package sk.selsavo.dziovina;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): brings up the stand-in replication server (stubs/), runs
 * ActivityDziovina in Robolectric, its host here, pointed at it, prints the start screen's texts and
 * saves a screenshot as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        server = ReplicationServer.start();
        System.out.println("Replication server (stand-in): " + System.getProperty("dziovina.server"));
        start();
        waitFor("Welcome...");
        waitForIdle(); // the first replication shows the screen again when it ends
        for (String text : texts()) System.out.println("| " + text.replace("\n", "\n| "));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /** The host draws no frames, so fades never end by themselves and removed views stay drawn. */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
