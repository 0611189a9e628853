package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormCreatorSettings extends Form {

	@Override
	public void defineContentScreen() {
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Nastavenia navrhovača");
		__se_expression.setEnglish("Creator settings");
		setHeadline(__se_expression.getValue());
		setName("NavrhovacSettings");
		setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(false);
		setVisibilityVisible(false);
		setAttributesVisible(false);
		showBasicInformationSection = false;
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Názov autora :");
		__se_expression.setEnglish("Author name :");
		Field cName = new Field();
		cName.setContent(__se_expression.getValue());
		// The author name uses the document's built-in title property rather than a named text
		// property.
		cName.setProperty(document.title);
		body.addChildren(cName);
		Expression __se_expression2 = new Expression();
		__se_expression2.setSlovak("Copyright (sk) :");
		__se_expression2.setEnglish("Copyright (sk) :");
		Field cCopyrightSk = new Field();
		cCopyrightSk.setContent(__se_expression2.getValue());
		cCopyrightSk.setProperty(document.description);
		body.addChildren(cCopyrightSk);
		Expression __se_expression3 = new Expression();
		__se_expression3.setSlovak("Copyright (en) :");
		__se_expression3.setEnglish("Copyright (en) :");
		Field cCopyrightEn = new Field();
		cCopyrightEn.setContent(__se_expression3.getValue());
		cCopyrightEn.setProperty(document.description_en);
		body.addChildren(cCopyrightEn);
		Expression __se_expression4 = new Expression();
		__se_expression4.setSlovak("web");
		__se_expression4.setEnglish("web");
		SubHeadline web = new SubHeadline();
		web.setContent(__se_expression4.getValue());
		body.addChildren(web);
		Expression __se_expression5 = new Expression();
		__se_expression5.setSlovak("Namespace :");
		__se_expression5.setEnglish("Namespace :");
		Field namespaceWeb = new Field();
		namespaceWeb.setContent(__se_expression5.getValue());
		// Each namespace field is bound to its own named text property, here "namespace_web".
		namespaceWeb.setProperty(new PropertyText("namespace_web"));
		body.addChildren(namespaceWeb);
		Expression __se_expression6 = new Expression();
		__se_expression6.setSlovak("android");
		__se_expression6.setEnglish("android");
		SubHeadline android = new SubHeadline();
		android.setContent(__se_expression6.getValue());
		body.addChildren(android);
		Expression __se_expression7 = new Expression();
		__se_expression7.setSlovak("Namespace (prefix) :");
		__se_expression7.setEnglish("Namespace (prefix) :");
		// Unlike the web and windows labels, the android label asks for a namespace prefix; the
		// value is stored under "namespace_android".
		Field namespaceAndroid = new Field();
		namespaceAndroid.setContent(__se_expression7.getValue());
		namespaceAndroid.setProperty(new PropertyText("namespace_android"));
		body.addChildren(namespaceAndroid);
		Expression __se_expression8 = new Expression();
		__se_expression8.setSlovak("windows");
		__se_expression8.setEnglish("windows");
		SubHeadline windows = new SubHeadline();
		windows.setContent(__se_expression8.getValue());
		body.addChildren(windows);
		Expression __se_expression9 = new Expression();
		__se_expression9.setSlovak("Namespace :");
		__se_expression9.setEnglish("Namespace :");
		Field namespaceWindows = new Field();
		namespaceWindows.setContent(__se_expression9.getValue());
		namespaceWindows.setProperty(new PropertyText("namespace_windows"));
		body.addChildren(namespaceWindows);
	}

}
