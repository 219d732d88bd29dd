package ai.pelvedor.ardemo.activities;

import com.parse.Parse;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app as Android starts it: ArDemoApp initialises Parse for each test, which ends it again. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void destroyParse() {
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
    }
}
