package com.briraria.framework.spring;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The beans of the program, looked up by name or type. The one application context is created on
 * the first lookup, from the core bundle's applicationContext.xml and the settings in config/.
 */
public class ObjectFactory {

	private static ClassPathXmlApplicationContext context;

	private static synchronized ClassPathXmlApplicationContext getContext() {
		if (context == null) {
			ClassPathXmlApplicationContext created = new ClassPathXmlApplicationContext(
					new String[] { "applicationContext.xml" }, false);
			created.setClassLoader(ObjectFactory.class.getClassLoader());
			created.refresh();
			context = created;
		}
		return context;
	}

	public static Object getObject(String name) {
		return getContext().getBean(name);
	}

	public static Object getObject(Class<?> type) {
		return getContext().getBean(type);
	}
}
