package com.briraria.app.system.ui.executor;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;

/**
 * Uses the program's dialogs as a user does, from Display timers that fire inside the dialogs' own
 * event loops: start() before the code that opens them, then(title, steps) for each dialog in the
 * order they open, finish() at the end. Message boxes get their default button (OK, Yes) and their
 * text is kept in messages. A failed step, an exception in a dialog's event loop or a dialog that
 * does not show within 20 s closes every open dialog (so the code under test returns) and fails
 * the test in finish(). Shared: the product bundle's tests use it through this bundle's test jar.
 */
public final class Gui {

	/** What is done in one dialog. */
	public abstract static class Step {
		private String title;

		public abstract void run(Shell shell);

		public String toString() {
			return title;
		}
	}

	/** A state the event loop runs until. */
	public interface Condition {
		boolean holds();
	}

	public static final List<String> messages = new ArrayList<String>();
	private static final LinkedList<Step> steps = new LinkedList<Step>();
	private static final List<Throwable> errors = new ArrayList<Throwable>();
	private static boolean armed, polling;
	private static long since;

	public static void start() {
		messages.clear();
		steps.clear();
		errors.clear();
		Window.setExceptionHandler(new Window.IExceptionHandler() {
			public void handleException(Throwable t) {
				errors.add(t);
			}
		});
		armed = true;
		since = System.currentTimeMillis();
		if (!polling)
			poll();
	}

	public static void then(String title, Step step) {
		step.title = title;
		steps.add(step);
	}

	public static void finish() {
		armed = false;
		if (!errors.isEmpty())
			throw errors.get(0) instanceof Error ? (Error) errors.get(0) : new AssertionError(errors.get(0));
		assertTrue("dialogs that did not show: " + steps, steps.isEmpty());
	}

	private static void poll() {
		final Display display = Display.getDefault();
		polling = true;
		display.timerExec(100, new Runnable() {
			public void run() {
				step(display);
			}
		});
	}

	private static void step(Display display) {
		if (!armed) {
			polling = false;
			return;
		}
		poll();
		Step step = steps.peek();
		Shell found = null;
		for (Shell shell : display.getShells()) {
			if (shell.isDisposed() || !shell.isVisible())
				continue;
			if (shell.getData() instanceof MessageDialog) {
				StringBuilder text = new StringBuilder();
				for (Label label : all(shell, Label.class))
					text.append(label.getText()).append(' ');
				messages.add(text.toString().trim());
				click(shell.getDefaultButton());
				return;
			}
			if (step != null && step.title.equals(shell.getText()))
				found = shell;
		}
		if (found != null) {
			steps.remove();
			since = System.currentTimeMillis();
			try {
				step.run(found);
			} catch (Throwable e) {
				fail(e);
			}
		} else if (step != null && System.currentTimeMillis() - since > 20000) {
			fail(new AssertionError("no dialog " + step.title));
		}
	}

	private static void fail(Throwable e) {
		errors.add(e);
		steps.clear();
		for (Shell shell : Display.getDefault().getShells())
			if (!shell.isDisposed() && shell.isVisible())
				shell.close();
	}

	/** The controls of the type inside parent, depth first. */
	public static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(all((Composite) child, type));
		}
		return found;
	}

	/** The text box right after the label. */
	public static Text field(Composite parent, String label) {
		for (Label l : all(parent, Label.class))
			if (label.equals(l.getText())) {
				Control[] siblings = l.getParent().getChildren();
				for (int i = 0; i < siblings.length - 1; i++)
					if (siblings[i] == l)
						return (Text) siblings[i + 1];
			}
		throw new AssertionError("no field " + label);
	}

	public static void type(Composite parent, String label, String value) {
		Text text = field(parent, label);
		assertTrue(label + " editable", text.getEditable());
		text.setText(value);
	}

	public static void press(Composite parent, String button) {
		for (Button b : all(parent, Button.class))
			if (button.equals(b.getText())) {
				click(b);
				return;
			}
		throw new AssertionError("no button " + button);
	}

	private static void click(Button button) {
		assertTrue(button.getText() + " enabled", button.isEnabled());
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Clicks the row whose first column shows the text, then lets the jobs it starts finish. */
	public static TableItem select(Table table, String text) {
		TableItem item = row(table, text);
		table.setSelection(item);
		Event event = new Event();
		event.item = item;
		table.notifyListeners(SWT.Selection, event);
		until(new Condition() {
			public boolean holds() {
				return Job.getJobManager().isIdle();
			}
		});
		return item;
	}

	public static TableItem row(Table table, String text) {
		for (TableItem item : table.getItems())
			if (text.equals(item.getText(0)))
				return item;
		return null;
	}

	/** Opens the control's context menu and chooses the item. */
	public static void menu(Control control, String item) {
		Menu menu = control.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem i : menu.getItems())
			if (item.equals(i.getText())) {
				assertTrue(item + " enabled", i.isEnabled());
				i.setSelection(true);
				i.notifyListeners(SWT.Selection, new Event());
				return;
			}
		throw new AssertionError("no menu item " + item);
	}

	/** Runs the event loop until the condition holds (at most 20 s). */
	public static void until(Condition condition) {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds() && System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				Thread.yield();
		while (display.readAndDispatch())
			;
	}
}
