/*
 * Builds the editor palette from two groups: a tools group and a group of creation entries. The
 * tools group holds a panning selection tool, which is made the palette's default entry. Creation
 * entries carry either a model class or an Integer as their template, alongside a ToolEntryFactory
 * used when the entry is clicked. The two connection tools are placed among them without a
 * creation factory.
 */
package com.briraria.app.xflow.workflow.designer.palette;

import com.briraria.app.xflow.qms.model.QmsActivity;
import com.briraria.app.xflow.qms.model.QmsActor;
import com.briraria.app.xflow.qms.model.QmsNote;
import com.briraria.app.xflow.workflow.designer.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PanningSelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

public final class FlowEditorPaletteFactory {

	public static PaletteRoot createPalette() {
		PaletteRoot root = new PaletteRoot();
		root.add(createToolsGroup(root));
		root.add(createComponentsDrawer());
		return root;
	}

	private static PaletteContainer createToolsGroup(PaletteRoot palette) {
		PaletteGroup toolGroup = new PaletteGroup("Tools");
		ToolEntry tool = new PanningSelectionToolEntry(" ");
		tool.setDescription("选择");
		toolGroup.add(tool);
		palette.setDefaultEntry(tool);
		toolGroup.add(new PaletteSeparator());
		return toolGroup;
	}

	private static PaletteContainer createComponentsDrawer() {
		PaletteGroup drawer = new PaletteGroup("");
		// Entries are collected here and added with a single addAll, so the palette shows them in
		// the order they are added below.
		List entries = new ArrayList();
		// The note and swimlane entries use the model class as template and type -1, the same type
		// ToolEntryFactory sets when none is given.
		CombinedTemplateCreationEntry combined = new CombinedTemplateCreationEntry(
				"", "注释", QmsNote.class, new ToolEntryFactory(
						QmsNote.class, -1), ImageDescriptor.createFromFile(
						Activator.class, "images/2注释.gif"),
				ImageDescriptor.createFromFile(Activator.class,
						"images/2注释.gif"));
		entries.add(combined);
		// No creation factory is passed, so these connection tools carry no model template of
		// their own.
		ConnectionCreationToolEntry entry = new ConnectionCreationToolEntry("",
				"注释连线", null, ImageDescriptor.createFromFile(Activator.class,
						"images/3注释连线.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/3注释连线.gif"));
		entries.add(entry);

		// Activity entries pass the same integer as template and as factory type, 4 here, so a
		// drag that goes through the template and a click that uses the factory both yield a
		// QmsActivity with type 4.
		combined = new CombinedTemplateCreationEntry("", "活动",
				4, new ToolEntryFactory(
						QmsActivity.class, 4),
				ImageDescriptor.createFromFile(Activator.class,
						"images/4活动.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/4活动.gif"));
		entries.add(combined);

		combined = new CombinedTemplateCreationEntry("", "开始",
				0, new ToolEntryFactory(
						QmsActivity.class, 0),
				ImageDescriptor.createFromFile(Activator.class,
						"images/5开始.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/5开始.gif"));
		entries.add(combined);

		combined = new CombinedTemplateCreationEntry("", "结束",
				5, new ToolEntryFactory(
						QmsActivity.class, 5),
				ImageDescriptor.createFromFile(Activator.class,
						"images/6结束.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/6结束.gif"));
		entries.add(combined);

		entry = new ConnectionCreationToolEntry("", "连线", null,
				ImageDescriptor.createFromFile(Activator.class,
						"images/7跳转连线.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/7跳转连线.gif"));
		entries.add(entry);
		combined = new CombinedTemplateCreationEntry("", "同步",
				2, new ToolEntryFactory(
						QmsActivity.class, 2),
				ImageDescriptor.createFromFile(Activator.class,
						"images/8并发.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/8并发.gif"));
		entries.add(combined);

		combined = new CombinedTemplateCreationEntry("", "泳道", QmsActor.class,
				new ToolEntryFactory(QmsActor.class, -1),
				ImageDescriptor.createFromFile(Activator.class,
						"images/9泳道.gif"), ImageDescriptor.createFromFile(
						Activator.class, "images/9泳道.gif"));
		entries.add(combined);

		drawer.addAll(entries);
		return drawer;
	}

}
