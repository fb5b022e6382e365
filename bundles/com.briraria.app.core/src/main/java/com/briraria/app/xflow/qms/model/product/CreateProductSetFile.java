/*
 * Builds two sample product definitions and writes each to disk with Java object serialization.
 * Each builder assembles the same graph shape: a ProductSet keyed by passSyn holding one Product,
 * whose single Module owns a set of WfApplication tasks that point back to it, some with an input
 * WfParameter. insertObject2File then serializes the ProductSet, so everything reachable from it
 * lands in one file per builder call.
 */
package com.briraria.app.xflow.qms.model.product;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

/************************************************************************************************************
 *Description:   
 *参照模型 BriraRia Product Definition,PPD --> 产品部件,可定义成MasterMate,ShipManager等
 ************************************************************************************************************/
public class CreateProductSetFile {
	
	/**
	 * Runs both builders in turn; the two strings become each set's passSyn and the tail of its
	 * file name.
	 */
	public static void main(String[] args) {
		createShipManager("dev-test1");
		createMasterMate("dev-testship1");
	}
	
	private static void createMasterMate(String passSyn) {
		ProductSet ps = new ProductSet();
		// passSyn, together with brirariaType, decides ProductSet equality.
		ps.setPassSyn(passSyn);
		Product p = new Product();
		p.setName("MasterMate");
		p.setEclipseProduct("com.briraria.app.product.mastermate.product");
		p.setVersion("1.0.0");
		// The product is added before its modules are filled in; this works because the set holds
		// this same object, so the later setModules call is visible when the set is serialized.
		ps.addProduct(p);

		Module m1 = new Module();
		// Replaces the default empty set with null, so readers of getModules on this module must
		// handle null rather than an empty set.
		m1.setModules(null);
		m1.setName("年度计划");
		m1.setBundleName("com.briraria.app.module.resource.mastermate");
		m1.setRelationObject("com.briraria.app.module.resource.treenode.maintenance.MaintenancePlanNode");
		Set<Module> modules = new HashSet<Module>();
		modules.add(m1);
		
		Set<WfApplication> set = new HashSet<WfApplication>();
		WfApplication wa = new WfApplication();//节点为1的任务
		wa.setModule(m1);
		wa.setName("启动年度计划报批");
		wa.setTypeInt(1);
		wa.setMapName("com.briraria.app.module.resource.mastermate.view.actions.maintenance.StartApproveAnnualPlanAction");
		// In this builder only this application is flagged as the start one; the others all pass
		// false.
		wa.setStartApplication(true);
		wa.setCompoundApplication(false);//设置是否为复合任务
		set.add(wa);
		
		//XFlow Task Types 可以通过该Map值识别出是什么task的类型
		WfApplication wa1 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa1.setModule(m1);
		wa1.setName("选择协同方");
		wa1.setTypeInt(1);
		wa1.setMapName("com.briraria.app.module.xflow.syn.ui.task.SelectSynOrgView");
		wa1.setStartApplication(false);
		set.add(wa1);
		
		WfApplication wa2 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa2.setModule(m1);
		wa2.setName("发送");
		wa2.setTypeInt(0);
		wa2.setMapName("com.briraria.app.xflow.workflow.engine.action.SendAction");
		wa2.setStartApplication(false);
		set.add(wa2);
		
		//XFile的表格显示
		WfApplication wa3 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa3.setModule(m1);
		wa3.setName("文件表格");
		wa3.setTypeInt(3);
		wa3.setMapName("XfileView");
		wa3.setStartApplication(false);
		set.add(wa3);
		
		WfApplication wa4 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa4.setModule(m1);
		wa4.setName("接收");
		wa4.setTypeInt(0);
		wa4.setMapName("com.briraria.app.xflow.workflow.engine.action.ReceiveAction");
		wa4.setStartApplication(false);
		set.add(wa4);
		
		WfApplication wa5 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa5.setModule(m1);
		wa5.setName("制订年度计划");
		wa5.setTypeInt(1);
		wa5.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanDrawImpl");
		wa5.setStartApplication(false);
		WfParameter o = new WfParameter();
		o.setType(0);
		o.setFieldId("ShipAnnualPlanId");
		// Input parameters are attached one at a time here, while the other builder hands over a
		// whole set through setInputWfParameters.
		wa5.addInputWfParameter(o);
		set.add(wa5);
		
		WfApplication wa6 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa6.setModule(m1);
		wa6.setName("审核年度计划");
		wa6.setTypeInt(1);
		wa6.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanStartApproveImpl");
		wa6.setStartApplication(false);
		WfParameter o1 = new WfParameter();
		o1.setType(0);
		o1.setFieldId("ShipAnnualPlanId");
		wa6.addInputWfParameter(o1);
		set.add(wa6);

		// The module gets the application set only after every entry is added and each already
		// points at m1, so both directions of the link are serialized.
		m1.setApplications(set);
		p.setModules(modules);
		
		// passSyn is appended with no separator: for dev-testship1 the name ends in
		// dev-testship1.ppd.
		String fileName = "d:\\MasterMate" + passSyn + ".ppd";
		File file = new File(fileName);
		insertObject2File(file, ps);
	}
	
	/**
	 * Same graph shape as the other builder, with a different module and seven applications, none
	 * of them flagged as start.
	 */
	private static void createShipManager(String passSyn) {
		
		ProductSet ps = new ProductSet();
		ps.setPassSyn(passSyn);
		Product p1 = new Product();
		p1.setName("ShipManager");
		p1.setEclipseProduct("com.briraria.app.product.shipmanager.product");
		p1.setVersion("1.0.0");
		ps.addProduct(p1);
		
		Module m1 = new Module();
		m1.setModules(null);
		m1.setName("业务资源");
		m1.setBundleName("com.briraria.app.module.resource.shipmanager");
		m1.setRelationObject("com.briraria.app.module.resource.treenode.equipment.EquipmentNode");
		Set<Module> modules = new HashSet<Module>();
		modules.add(m1);
		
		Set<WfApplication> set = new HashSet<WfApplication>();
		//XFlow Task Types 可以通过该Map值识别出是什么task的类型
		WfApplication wa1 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa1.setModule(m1);
		wa1.setName("选择协同方");
		wa1.setTypeInt(1);
		wa1.setMapName("com.briraria.app.module.xflow.syn.ui.task.SelectSynOrgView");
		wa1.setStartApplication(false);
		set.add(wa1);
		WfApplication wa2 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa2.setModule(m1);
		wa2.setName("发送");
		wa2.setTypeInt(0);
		wa2.setMapName("com.briraria.app.xflow.workflow.engine.action.SendAction");
		wa2.setStartApplication(false);
		set.add(wa2);
		//XFile的表格显示
		WfApplication wa3 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa3.setModule(m1);
		wa3.setName("文件表格");
		wa3.setTypeInt(3);
		wa3.setMapName("XfileView");
		wa3.setStartApplication(false);
		set.add(wa3);
		WfApplication wa4 = new WfApplication();//节点应该为多个，二级节点为个人和组织的task的类型
		wa4.setModule(m1);
		wa4.setName("接收");
		wa4.setTypeInt(0);
		wa4.setMapName("com.briraria.app.xflow.workflow.engine.action.ReceiveAction");
		wa4.setStartApplication(false);
		set.add(wa4);
		WfApplication wa5 = new WfApplication();
		wa5.setModule(m1);
		wa5.setName("审核年度计划");
		wa5.setTypeInt(1);
		wa5.setMapName("com.briraria.app.module.resource.tasklist.ShipAnnualPlanApproveImpl");
		wa5.setStartApplication(false);
		Set<WfParameter> ss = new HashSet<WfParameter>();
		WfParameter o = new WfParameter();
		o.setType(0);
		o.setFieldId("ShipAnnualPlanId");
		ss.add(o);
		// Replaces the application's parameter set with this new one-element set.
		wa5.setInputWfParameters(ss);
		set.add(wa5);
		WfApplication wa6 = new WfApplication();
		wa6.setModule(m1);
		wa6.setName("聘用普通船员");
		wa6.setTypeInt(0);
		wa6.setMapName("com.briraria.xflow.wfengine.action.CreateCommonSailorAction");
		wa6.setStartApplication(false);
		set.add(wa6);
		WfApplication wa7 = new WfApplication();
		wa7.setModule(m1);
		wa7.setName("聘用高级船员");
		wa7.setTypeInt(0);
		wa7.setMapName("com.briraria.xflow.wfengine.action.CreateAdvancedSailorAction");
		wa7.setStartApplication(false);
		set.add(wa7);
		m1.setApplications(set);
		p1.setModules(modules);
		
		String fileName = "d:\\ShipManager" + passSyn + ".ppd";
		File file = new File(fileName);
		insertObject2File(file, ps);
	}

	/**
	 * 向文件中写入一个对象
	 * @param file
	 * @param obj
	 */
	private static void insertObject2File(File file, Object obj){
		// Writes obj as one Java-serialized object. Failures, including NotSerializableException
		// when something reachable from obj isn't Serializable, are printed and swallowed, so
		// callers learn nothing of them.
		try {
			if (!file.exists()) { // 若文件不存在则创建
				// The boolean result is ignored; FileOutputStream would create the file anyway
				// and, opened without append, replaces any existing contents.
				file.createNewFile();
			}
			FileOutputStream fos = 	new FileOutputStream(file);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(obj);
				// Closing oos also closes fos; the finally block still closes fos when writeObject
				// throws, and a second close of the stream does no harm.
				oos.close();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
