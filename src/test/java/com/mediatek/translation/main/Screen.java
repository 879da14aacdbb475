package com.mediatek.translation.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

/**
 * Finds and works the tool's windows as a user does.
 */
public class Screen {

    /**
     * The first component of the type in a showing window, with the given text if it is not null.
     */
    public static <T extends Component> T find(Class<T> type, String text) {
        for (Window window : Window.getWindows()) {
            T found = find(window, type, text);
            if (found != null && window.isShowing()) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A button's text, or its tool tip where it shows an icon alone; a label's text. */
    private static String textOf(Component c) {
        if (c instanceof AbstractButton) {
            String text = ((AbstractButton) c).getText();
            return text == null || text.isEmpty() ? ((AbstractButton) c).getToolTipText() : text;
        }
        return c instanceof JLabel ? ((JLabel) c).getText() : null;
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEventThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        EventQueue.invokeAndWait(task);
        return task.get();
    }

    /** Waits, ten seconds at most, until the condition holds on the event thread. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !onEventThread(condition); i++) {
            Thread.sleep(50);
        }
        if (!onEventThread(condition)) {
            throw new AssertionError("timed out");
        }
    }

    /** Clicks the window's button, then picks the file in the chooser it opens. */
    public static void choose(final Container window, final String buttonText, final File file)
            throws Exception {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                find(window, AbstractButton.class, buttonText).doClick();
            }
        });
        final JFileChooser[] chooser = new JFileChooser[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && find(window, JFileChooser.class, null) != null) {
                        chooser[0] = find(window, JFileChooser.class, null);
                    }
                }
                return chooser[0] != null;
            }
        });
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
        });
    }
}
