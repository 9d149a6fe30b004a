/*
 * For each source file in the app's databinding folder, loads the class of that name in this
 * package and calls its static inflate(LayoutInflater) with an AppTheme-themed inflater.
 * Exceptions raised inside inflate are collected by class name, and the test expects none and more
 * than 100 classes checked.
 */
package gov.evvetia.pspd.mpc.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gov.evvetia.pspd.mpc.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates and its given view binding finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {

    @Test
    public void everyBindingBindsItsInflatedLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative, so it is resolved against the working directory of the test run.
        File[] sources = new File("src/main/java/gov/evvetia/pspd/mpc/databinding").listFiles();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (File source : sources) {
            String name = source.getName().replace(".java", "");
            try {
                Class.forName(getClass().getPackage().getName() + "." + name)
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                checked++;
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals(new ArrayList<String>(), failures);
        // Keeps an empty or wrong folder from passing by checking nothing.
        assertTrue(checked > 100);
    }
}
