/*
 * Standalone program that builds two hard-coded product sets and writes each to its own file with
 * Java object serialization. Each set holds one product with one module, and the module carries a
 * set of workflow applications, each naming a class or view through its map name and linked back
 * to the module. The passSyn text passed in is stored on the set and also becomes part of the file
 * name. Both builders end by handing the finished object graph to insertObject2File.
 */
package com.briraria.app.xflow.qms.model.product;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

public class CreateProductSetFile {

	public static void main(String[] args) {
		// The two calls are independent: a write failure in the first is only printed and the
		// second still runs.
		createShipManager("dev-test1");
		createMasterMate("dev-testship1");
	}

	/**生成ShipManager套件文件*/
	private static void createShipManager(String passSyn) {
		ProductSet ps = new ProductSet();
		ps.setPassSyn(passSyn);
		Product p1 = new Product();
		p1.setName("ShipManager");
		p1.setEclipseProduct("com.briraria.app.product.shipmanager.product");
		p1.setVersion("1.0.0");
		ps.addProduct(p1);
		
		Module m1 = new Module();
		// The module has no sub-modules; null is passed rather than an empty set.
		m1.setModules(null);
		m1.setName("业务资源");
		m1.setBundleName("com.briraria.app.module.resource.shipmanager");
		m1.setRelationObject("com.briraria.app.module.resource.treenode.equipment.EquipmentNode");
		
		Set<Module> modules = new HashSet<Module>();
		modules.add(m1);
		
		Set<WfApplication> set = new HashSet<WfApplication>();
		// Every application in this product is marked as not being a start application.
		WfApplication wa1 = new WfApplication();
		wa1.setModule(m1);
		wa1.setName("选择协同方");
		wa1.setTypeInt(1);
		wa1.setMapName("com.briraria.app.module.xflow.syn.ui.task.SelectSynOrgView");
		wa1.setStartApplication(false);
		set.add(wa1);
		
		WfApplication wa2 = new WfApplication();
		wa2.setModule(m1);
		wa2.setName("发送");
		wa2.setTypeInt(0);//action类型
		wa2.setMapName("com.briraria.app.xflow.workflow.engine.action.SendAction");
		wa2.setStartApplication(false);
		set.add(wa2);
		
		WfApplication wa3 = new WfApplication();
		wa3.setModule(m1);
		wa3.setName("文件表格");
		wa3.setTypeInt(3);//文件表格类型
		wa3.setMapName("XfileView");
		wa3.setStartApplication(false);
		set.add(wa3);
		
		WfApplication wa4 = new WfApplication();
		wa4.setModule(m1);
		wa4.setName("接收");
		wa4.setTypeInt(0);//action类型
		wa4.setMapName("com.briraria.app.xflow.workflow.engine.action.ReceiveAction");
		wa4.setStartApplication(false);
		set.add(wa4);
		
		WfApplication wa6 = new WfApplication();
		wa6.setModule(m1);
		wa6.setName("审核年度计划");
		wa6.setTypeInt(1);
		wa6.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanApproveImpl");
		wa6.setStartApplication(false);
		// Input parameters are given here as a whole new set, whereas createMasterMate adds them
		// one at a time with addInputWfParameter.
		Set<WfParameter> ss = new HashSet<WfParameter>();
		WfParameter o1 = new WfParameter();
		o1.setType(0);//input
		o1.setFieldId("ShipAnnualPlanId");
		ss.add(o1);
		wa6.setInputWfParameters(ss);
		set.add(wa6);
		
		WfApplication wa7 = new WfApplication();
		wa7.setModule(m1);
		wa7.setName("聘用普通船员");
		wa7.setTypeInt(0);
		wa7.setMapName("com.briraria.xflow.wfengine.action.CreateCommonSailorAction");
		wa7.setStartApplication(false);
		set.add(wa7);
		
		WfApplication wa8 = new WfApplication();
		wa8.setModule(m1);
		wa8.setName("聘用高级船员");
		wa8.setTypeInt(0);
		wa8.setMapName("com.briraria.xflow.wfengine.action.CreateAdvancedSailorAction");
		wa8.setStartApplication(false);
		set.add(wa8);
		
		m1.setApplications(set);
		
		p1.setModules(modules);
		
		// For passSyn "dev-test1" the file name ends in "ShipManagerdev-test1.ppd", with no
		// separator between product name and passSyn.
		String fileName = "d:\\ShipManager"+passSyn+".ppd";
		File file = new File(fileName);
		// All setup must be finished before this call, since the graph is serialized as it stands
		// at this point.
		insertObject2File(file, ps);
	}
	
	/**生成MasterMate套件文件*/
	private static void createMasterMate(String passSyn) {
		ProductSet ps = new ProductSet();
		ps.setPassSyn(passSyn);
		Product p = new Product();
		p.setName("MasterMate");
		p.setEclipseProduct("com.briraria.app.product.mastermate.product");
		p.setVersion("1.0.0");
		ps.addProduct(p);
		
		Module m1 = new Module();
		m1.setModules(null);
		m1.setName("年度计划");
		m1.setBundleName("com.briraria.app.module.resource.mastermate");
		m1.setRelationObject("com.briraria.app.module.resource.treenode.maintenance.MaintenancePlanNode");
		
		Set<Module> modules = new HashSet<Module>();
		modules.add(m1);
		
		Set<WfApplication> set = new HashSet<WfApplication>();
		WfApplication wa = new WfApplication();
		wa.setModule(m1);
		wa.setName("启动年度计划报批");
		wa.setTypeInt(1);
		wa.setMapName("com.briraria.app.module.resource.mastermate.view.actions.maintenance.StartApproveAnnualPlanAction");
		// This is the only application across both products marked as a start application, and the
		// only one that sets the compound flag, here to false.
		wa.setStartApplication(true);
		wa.setCompoundApplication(false);
		set.add(wa);
		
		WfApplication wa1 = new WfApplication();
		wa1.setModule(m1);
		wa1.setName("选择协同方");
		wa1.setTypeInt(1);
		wa1.setMapName("com.briraria.app.module.xflow.syn.ui.task.SelectSynOrgView");
		wa1.setStartApplication(false);
		set.add(wa1);
		
		WfApplication wa2 = new WfApplication();
		wa2.setModule(m1);
		wa2.setName("发送");
		wa2.setTypeInt(0);//action类型
		wa2.setMapName("com.briraria.app.xflow.workflow.engine.action.SendAction");
		wa2.setStartApplication(false);
		set.add(wa2);
		
		WfApplication wa3 = new WfApplication();
		wa3.setModule(m1);
		wa3.setName("文件表格");
		wa3.setTypeInt(3);//文件表格类型
		wa3.setMapName("XfileView");
		wa3.setStartApplication(false);
		set.add(wa3);
		
		WfApplication wa4 = new WfApplication();
		wa4.setModule(m1);
		wa4.setName("接收");
		wa4.setTypeInt(0);//action类型
		wa4.setMapName("com.briraria.app.xflow.workflow.engine.action.ReceiveAction");
		wa4.setStartApplication(false);
		set.add(wa4);
		
		WfApplication wa5 = new WfApplication();
		wa5.setModule(m1);
		wa5.setName("制订年度计划");
		wa5.setTypeInt(1);
		wa5.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanDrawImpl");
		wa5.setStartApplication(false);
		WfParameter o = new WfParameter();
		o.setType(0);//input
		o.setFieldId("ShipAnnualPlanId");
		wa5.addInputWfParameter(o);
		set.add(wa5);
		
		WfApplication wa6 = new WfApplication();
		wa6.setModule(m1);
		wa6.setName("审核年度计划");
		wa6.setTypeInt(1);
		wa6.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanStartApproveImpl");
		wa6.setStartApplication(false);
		WfParameter o1 = new WfParameter();
		o1.setType(0);//input
		o1.setFieldId("ShipAnnualPlanId");
		wa6.addInputWfParameter(o1);
		set.add(wa6);
		
		
		m1.setApplications(set);
		
		p.setModules(modules);
		
		// With the value passed from main this ends in "MasterMatedev-testship1.ppd".
		String fileName = "d:\\MasterMate"+passSyn+".ppd";
		File file = new File(fileName);
		insertObject2File(file, ps);
	}
	
	private static void insertObject2File(File file, Object obj){
		try {
			if(!file.exists())
				file.createNewFile();
			// An existing file is truncated by FileOutputStream and overwritten.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// If creating the ObjectOutputStream fails, the finally block still closes the
				// underlying file stream.
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				// Every object reached from obj must be Serializable; otherwise writeObject throws
				// NotSerializableException, an IOException caught below.
				oos.writeObject(obj);
				// Closing oos flushes its buffered data to fos before fos is closed in the finally
				// block.
				oos.close();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			// Errors are only printed, so callers cannot tell whether the file was written.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
