/*
 * Shows a design tree of stored documents and turns it into source files pushed to remote folders.
 * Projects hold packages, entities and files, and entities hold properties, functions with
 * parameters, and includes. The listing methods fill a container with links that open the matching
 * creator form, and getBreadCrumb climbs parent ids to the enclosing project and stores it in the
 * shared static projectDocument. Uploading starts in uploadProjectTreeFiles. It gathers included
 * projects through getProjectsTree, then walks packages per platform and pushes either a file's
 * stored code or a class from getEntityCode. Progress and lookup failures appear as Text rows on a
 * screen.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntity;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntityInclude;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFile;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunction;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunctionParameter;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorPackage;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProject;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProperty;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_sde.helpers.Color;

public class Project {
  /**
   * Set by getBreadCrumb to the Project it reaches, either the shown document itself or its first
   * Project ancestor; when the parent walk ends on a missing document the previous value stays.
   */
  public static Document projectDocument;
  
  /**
   * Lists the children of parentId as links: packages first, then entities and files, each in its
   * query's default order, because the two result lists are appended one after the other.
   */
  public static void addProjectContent(Container container, final String parentId) {
    final Query queryPackages = new Query();
    queryPackages.addForm("Package");
    queryPackages.setParent(parentId);
    queryPackages.setSortingDefault();
    final ArrayList<Document> packages = queryPackages.getDocuments();
    
    final Query queryFiles = new Query();
    queryFiles.addForm("Entity");
    queryFiles.addForm("File");
    queryFiles.setParent(parentId);
    queryFiles.setSortingDefault();
    final ArrayList<Document> files = queryFiles.getDocuments();
    
    // The placeholder text appears only when both queries return nothing, and the early return
    // means no links are added at all.
    if (packages.size() <= 0 && files.size() <= 0) {
      final Expression expression = new Expression();
      expression.setSlovak("nemáš design dokumenty...");
      expression.setEnglish("you don't have design documents...");
      
      final Text text = new Text();
      text.setContent(expression.getValue());
      container.addChildren(text);
      return;
    }
    
    // Each anonymous Command captures its own final loop variable, so clicking a link opens
    // FormCreatorPackage on that link's package and not on the last one listed.
    for (final Document packa : packages) {
      final Link link = new Link();
      link.setContent(packa.title.getValue());
      
      final Expression subExpression = new Expression();
      subExpression.setSlovak(packa.description.getValue());
      subExpression.setEnglish(packa.description_en.getValue());
      link.setSubContent(subExpression.getValue());
      
      link.setImageId(R.drawable.icon_folder);
            
      link.setCommand(new Command() {
        @Override
        public void execute() {
          final FormCreatorPackage fcp = new FormCreatorPackage();

          fcp.setDocument(packa);
          fcp.showAndRemember();
            }
        });
        
        container.addChildren(link);
    }
    
    // Entities and files share one loop; the form value picks the icon, the title styling and, at
    // click time, the creator form to open.
    for (final Document document : files) {
      final Link link = new Link();
      link.setContent(document.title.getValue());      

      final Expression subExpression = new Expression();
      subExpression.setSlovak(document.description.getValue());
      subExpression.setEnglish(document.description_en.getValue());
      
      link.setSubContent(subExpression.getValue());
      
      if (document.form.getValue().equals("Entity")) {
        link.setImageId(R.drawable.icon_entity);
        // For an entity the plain title set above is replaced by coloured HTML. When
        // extendedFromId is set and the document loads, an "extends Base" part is appended; when
        // loadById returns null the suffix is left out without any message.
        String content = "<span style='color: #008844'>" + document.title.getValue() + "</span>";
        
        if (!document.getPropertyValue("extendedFromId").isEmpty()) {
          Document extendedFrom = Document.loadById(document.getPropertyValue("extendedFromId"), true);

          if (extendedFrom != null) {
            content += " extends <span style='color: #004488'>" + extendedFrom.title.getValue() + "</span>";
          }
        }
        link.setContent(content);
      }
      else 
      if (document.form.getValue().equals("File")) {
        link.setImageId(R.drawable.icon_script_text);
      }
      
      // Adds one tag per platform, in the order web, Android, Windows, as actions on the link.
      link.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WEB));
      link.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.ANDROID));
      link.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WINDOWS));
            
      // The form is checked again when the link is clicked. Because the query returns only Entity
      // and File documents, every link opens one of the two forms.
      link.setCommand(new Command() {
        @Override
        public void execute() {             
          if (document.form.getValue().equals("Entity")) {
            FormCreatorEntity fce = new FormCreatorEntity();

            fce.setDocument(document);
            fce.showAndRemember();
          } else 
          if (document.form.getValue().equals("File")) {
            FormCreatorFile fcf = new FormCreatorFile();

            fcf.setDocument(document);
            fcf.showAndRemember();
          }
        }
      });
      
      container.addChildren(link);
    }
  }
  
  /**
   * Only a super admin sees the three creation links; for anyone else the container is left
   * unchanged. Each command builds a fresh form, sets the new document's parent to parentId so it
   * is created under the node being viewed, makes it editable and shows it.
   */
  public static void addProjectActions(Container container, final String parentId) {
    if (ForActivity.isCurrentUserSuperAdmin()) {
      final Link newPackage = new Link();
      
      Expression expression = new Expression();
      expression.setSlovak("Nový balíček");
      expression.setEnglish("New package");
      newPackage.setContent(expression.getValue());
  
      expression = new Expression();
      expression.setSlovak("vytvoriť nový balíček...");
      expression.setEnglish("create new package...");
      newPackage.setSubContent(expression.getValue());
  
      newPackage.setImageId(sk.selsavo.framework_ng.R.drawable.icon_new);
      
      newPackage.setCommand(new Command() {
        @Override
        public void execute() {
          // Any exception from building or showing the form is printed and swallowed, so a failing
          // click does not leave the command.
          try {
            FormCreatorPackage form = new FormCreatorPackage();
            form.document.parent.setValue(parentId);
            form.setEditable(true);
            
            form.showAndRemember();
          } 
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      
      container.addChildren(newPackage);
      
      final Link newEntity = new Link();
      
      expression = new Expression();
      expression.setSlovak("Nová entita");
      expression.setEnglish("New entity");
      newEntity.setContent(expression.getValue());
  
      expression = new Expression();
      expression.setSlovak("vytvoriť novú entitu...");
      expression.setEnglish("create new entity...");
      newEntity.setSubContent(expression.getValue());
  
      newEntity.setImageId(sk.selsavo.framework_ng.R.drawable.icon_new);
      
      newEntity.setCommand(new Command() {
        @Override
        public void execute() {
          try {
            FormCreatorEntity form = new FormCreatorEntity();
            form.document.parent.setValue(parentId);
            form.setEditable(true);
            
            form.showAndRemember();
          } 
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      
      container.addChildren(newEntity);
      
      final Link newFile = new Link();
      
      expression = new Expression();
      expression.setSlovak("Nový súbor");
      expression.setEnglish("New file");
      newFile.setContent(expression.getValue());
  
      expression = new Expression();
      expression.setSlovak("vytvoriť nový súbor...");
      expression.setEnglish("create new file...");
      newFile.setSubContent(expression.getValue());
  
      newFile.setImageId(sk.selsavo.framework_ng.R.drawable.icon_new);
      
      newFile.setCommand(new Command() {
        @Override
        public void execute() {
          try {
            FormCreatorFile form = new FormCreatorFile();
            form.document.parent.setValue(parentId);
            form.setEditable(true);
            
            form.showAndRemember();
          } 
          catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
      
      container.addChildren(newFile);
    }
  }
  
  /**
   * Builds a crumb trail in a new ActionBar on the current screen's body. Labels are collected
   * with add(0, ...) while climbing parents, so the finished list reads from the project down to
   * the document. For Project > A > B > Entity E the list grows [E], then [B, /, E], then [A, /,
   * B, /, E], and finally [P, /, A, /, B, /, E].
   */
  public static  void getBreadCrumb(Document document) { 
    ArrayList<Text> texts = new ArrayList<Text>();
  
    ActionBar actionBar = new ActionBar();
    
    actionBar.horizontalGap = Helper.dpToPx(5);
    actionBar.verticalGap = Helper.dpToPx(5);
    
    Screen screen = ScreenCreator.getCurrentScreen();
    
    screen.body.addChildren(actionBar);
    String name = document.title.getValue();
  
    // A Project document gets a single crumb in the project colour, becomes projectDocument and
    // ends the method, so no parent lookup is made.
    if (document.form.getValue().equals("Project")) {  
      projectDocument = document;
      Text firstLabel = new Text();
      firstLabel.wrapped = true;
      firstLabel.focusableInTouchMode = false;
      
      firstLabel.setContent(name);
      firstLabel.setContentColor("#00CCAA");
      firstLabel.setBackgroundColor("#222222");
      firstLabel.setPaddingHorizontal(Helper.dpToPx(5));
      firstLabel.setPaddingVertical(Helper.dpToPx(5));
      firstLabel.setContentSize(18);
      firstLabel.setCommand(getCommandForCrumb(document));
      
      actionBar.addChildren(firstLabel);
      return;
    }
    
    // vypíš všetky oddelovače a objekty
    
    Text firstLabel = new Text();
    firstLabel.wrapped = true;
    firstLabel.focusableInTouchMode = false;
    firstLabel.setContent(name);
    
    firstLabel.setContentColor("#00AACC");
    firstLabel.setBackgroundColor("#222222");
    
    firstLabel.setPaddingHorizontal(Helper.dpToPx(5));
    firstLabel.setPaddingVertical(Helper.dpToPx(5));
    firstLabel.setContentSize(18);
    firstLabel.setCommand(getCommandForCrumb(document));
    
    texts.add(0, firstLabel);
    
    // The walk stops at the first Project ancestor, or at null when a parent id does not load;
    // ancestors in between get white labels, each preceded by a "/" separator.
    Document parent = Document.loadById(document.parent.getValue(), true);
  
    while (parent != null && !parent.form.getValue().equals("Project")) {
      Text commaLabel = new Text();
      commaLabel.wrapped = true;
      commaLabel.setContent("/");
      commaLabel.setPaddingHorizontal(Helper.dpToPx(5));
      commaLabel.setPaddingVertical(Helper.dpToPx(5));
      commaLabel.setContentSize(18);
      
      texts.add(0, commaLabel);
      
      Text label = new Text();
      label.wrapped = true;
      label.focusableInTouchMode = false;
        
      label.setContent(parent.title.getValue());
      
      label.setContentColor("#FFFFFF");
      label.setBackgroundColor("#222222");
      
      label.setPaddingHorizontal(Helper.dpToPx(5));
      label.setPaddingVertical(Helper.dpToPx(5));
      label.setContentSize(18);
      
      label.setCommand(getCommandForCrumb(parent));
      
      texts.add(0, label);
      
      parent = Document.loadById(parent.parent.getValue(), true);
    }
    
    
    // The project crumb and its separator are added only when the walk stopped on a Project. When
    // it stopped on null the trail starts at the highest ancestor found, and projectDocument is
    // left as it was.
    if (parent != null) {
      projectDocument = parent;
      
      Text commaLabel = new Text();
      commaLabel.wrapped = true;
      commaLabel.setContent("/");
      commaLabel.setPaddingHorizontal(Helper.dpToPx(5));
      commaLabel.setPaddingVertical(Helper.dpToPx(5));
      commaLabel.setContentSize(18);
  
      texts.add(0, commaLabel);
    
      Text label = new Text();
      label.wrapped = true;
      label.focusableInTouchMode = false;
        
      label.setContent(parent.title.getValue());
      label.setContentColor("#00CCAA");
      label.setBackgroundColor("#222222");
      
      label.setPaddingHorizontal(Helper.dpToPx(5));
      label.setPaddingVertical(Helper.dpToPx(5));
      label.setContentSize(18);
      
      label.setCommand(getCommandForCrumb(parent));
      
      texts.add(0, label);
    }
    
    // The ActionBar is already attached to the screen body, so labels added here appear in the
    // order the list holds.
    for (Text text : texts) {
      actionBar.addChildren(text);
    }
  }
  
  /**
   * Maps a crumb's form value to the creator form to open and assigns the document straight to the
   * form's document field. A crumb of any other form, such as File, only logs the click.
   */
  private static Command getCommandForCrumb(final Document document) {
    return new Command () {
      @Override
      public void execute() {
        Logger.logYellow("Clicked at crumb, form = " + document.form.getValue());
  
        if (document.form.getValue().equals("Project")) {
          FormCreatorProject form = new FormCreatorProject();
  
          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Package")) {
          FormCreatorPackage form = new FormCreatorPackage();
  
          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Entity")) {
          FormCreatorEntity form = new FormCreatorEntity();

          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Property")) {
          FormCreatorProperty form = new FormCreatorProperty();
          
          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Function")) {
          FormCreatorFunction form = new FormCreatorFunction();
          
          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Parameter")) {
          FormCreatorFunctionParameter form = new FormCreatorFunctionParameter();
            
          form.document = document;
          form.showAndRemember();
        }
        else if (document.form.getValue().equals("Include")) {
          FormCreatorEntityInclude form = new FormCreatorEntityInclude();
            
          form.document = document;
          form.showAndRemember();
        }
      }
    };
  }
  
  /**
   * Collects a project and, depth first, every project it includes through ProjectInclude
   * children. The projects list is shared across the recursion as a visited set, so each project
   * appears at most once. For A including B and C, with B including C, the result is [A, B, C]: C
   * is listed under B and returns empty when A reaches it.
   */
  public static ArrayList<Document> getProjectsTree(Document project, ArrayList<Document> projects) {
    // Top-level callers pass null and get a fresh visited list here.
    if (projects == null) {
      projects = new ArrayList<Document>();
    }
  
    final ArrayList<Document> tree = new ArrayList<Document>();
    
    // A null project, which also happens when an include points at an id that does not load,
    // contributes nothing.
    if (project == null) {
      return new ArrayList<Document>();
    }
    
    // A project already visited is logged and yields an empty list, which also ends include
    // cycles.
    for (Document doc : projects) {
      if (doc.id.getValue().equals(project.id.getValue())) {
        Logger.log("V projektovom strome sa už nachádza projekt " + project.title.getValue());
        return new ArrayList<Document>();
      }
    }
    
    tree.add(project);
    // The project is marked visited before its includes are followed, so a cycle back to it stops
    // at the check above.
    projects.add(project);
    Logger.log("Do projektového stromu pridaný projekt " + project.title.getValue());
    
    final Query queryProjectIncludes = new Query();
    queryProjectIncludes.addForm("ProjectInclude");
    queryProjectIncludes.setParent(project.id.getValue());
    queryProjectIncludes.getDocuments();
    ArrayList<Document> projectIncludes = queryProjectIncludes.getDocuments();
  
    for (Document projectInclude : projectIncludes) {
      // Each include names its target in the projectId property, and the subtree of that target is
      // appended after the current project.
      Document projectToInclude = Document.loadById(projectInclude.getPropertyValue("projectId"), true);
      tree.addAll(getProjectsTree(projectToInclude, projects));
    }
    
    Logger.log("Počet projektov v ret = " + tree.size());
    return tree;
  }
  
  /**
   * Returns true when the entity is a NativeEntity, or when its project property equals the id of
   * one of the given projects; for an empty list only native entities pass.
   */
  public static boolean isEntityIncluded(ArrayList<Document> projects, Document entity) {
    if (entity.form.getValue().equals("NativeEntity")) {
      return true;
    }
    for (Document project : projects) {
      if (entity.getPropertyValue("project").equals(project.id.getValue())) {
        return true;
      }
    }
    return false;
  }
    
  public static void uploadReadme(final FtpClientVsehomir ftpClientVsehomir, final Document project, final Document remote, String platform) {
    String readme = "";
    readme += "Project name: " + project.title.getValue() + "\r\n";
    readme += "Description: " + project.description_en.getValue() + "\r\n";
  
    Document settings = CreatorSettings.getProjectSettings();
  
    if (settings != null) {
      readme += "Author: " + settings.title.getValue() + "\r\n";
    }
    
    readme += "Created: " + Helper.getFullDateAsText(project.created.getValue()) + "\r\n";
    
    readme += "Version: #" + project.getPropertyValue("buildNumber") + "\r\n";
    
    readme += "Last change: " + Helper.getFullDateAsText(project.modified.getValue()) + "\r\n";
  
    if (settings != null) {
      readme += "Copyright: " + settings.description_en.getValue().replace("#year#", "2013 - " + Calendar.getInstance().get(Calendar.YEAR)) + "\r\n";
    }
    readme += "-----";
  
    ContentForUpload readmeFile = new ContentForUpload();
    readmeFile.directory = "";
    readmeFile.fileName = "readme.txt";
    readmeFile.content = readme;
    
    // A file is pushed only when the remote enables a platform and that platform is the requested
    // one, so one call writes at most one readme. The empty directory puts it at the root of the
    // remote path.
    if (remote.getPropertyValue("platform_web").equals("1") && platform.equals(Platform.WEB)) {
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWeb") + readmeFile.directory, readmeFile.fileName, readmeFile.content);
    }
    
    if (remote.getPropertyValue("platform_android").equals("1") && platform.equals(Platform.ANDROID)) {
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathAndroid") + readmeFile.directory, readmeFile.fileName, readmeFile.content);
    }
    
    if (remote.getPropertyValue("platform_windows").equals("1") && platform.equals(Platform.WINDOWS)) {
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWindows") + readmeFile.directory, readmeFile.fileName, readmeFile.content);
    }
  }

  /**
   * Uploads one document for the requested platform, and only when the document is enabled for
   * that platform. Entities get the platform's file extension and code from getEntityCode. Files
   * keep their title as the file name and use their stored code_web, code_android or code_windows
   * text as it is.
   */
  public static void uploadDocument(final FtpClientVsehomir ftpClientVsehomir, final Document project, final Document remote, final Document document, 
    String platform, String directory) {
    
    if (document.getPropertyValue("platform_web").equals("1") && platform.equals(Platform.WEB)) {
      ContentForUpload file = new ContentForUpload();
      file.directory = directory;
      file.fileName = document.title.getValue();
      
      if (document.form.getValue().equals("Entity")) {
        file.fileName += ".php";
        file.content = getEntityCode(ftpClientVsehomir, project, document, directory, Platform.WEB);
      }
      else {
        file.content = document.getPropertyValue("code_web");
      }                  
      
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWeb") + file.directory, file.fileName, file.content);
    }
    
    if (document.getPropertyValue("platform_android").equals("1") && platform.equals(Platform.ANDROID)) {
      ContentForUpload file = new ContentForUpload();
      file.directory = directory;
      file.fileName = document.title.getValue();

      if (document.form.getValue().equals("Entity")) {
        file.fileName += ".java";
        file.content = getEntityCode(ftpClientVsehomir, project, document, directory, Platform.ANDROID);
      }
      else {
        file.content = document.getPropertyValue("code_android");
      }
      
      // The Android target is remotePathAndroid/src/main/java/, then the settings namespace with
      // dots turned into folders, then the module with hyphens turned into underscores, then
      // directory. With namespace a.b, module my-app and directory /ui the folder becomes
      // .../src/main/java/a/b/my_app/ui.
      Document settings = CreatorSettings.getProjectSettings();
      String namespaceAndroid = "sk.selsavo";
      
      if (settings != null) {
        namespaceAndroid = settings.getPropertyValue("namespace_android").replace(".", "/");
      }

      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathAndroid") + "/src/main/java/" + 
        namespaceAndroid + "/" + project.getPropertyValue("module_android").replace("-", "_") + file.directory, file.fileName, file.content);
    }
    
    if (document.getPropertyValue("platform_windows").equals("1") && platform.equals(Platform.WINDOWS)) {
      ContentForUpload file = new ContentForUpload();
      file.directory = directory;
      file.fileName = document.title.getValue();

      if (document.form.getValue().equals("Entity")) {
        file.fileName += ".cs";
        file.content = getEntityCode(ftpClientVsehomir, project, document, directory, Platform.WINDOWS);
      }
      else {
        file.content = document.getPropertyValue("code_windows");
      }

      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWindows") + file.directory, file.fileName, file.content);
    }
  }
  /**
   * Walks the children of parentId. A package recurses with its title appended to directory, and
   * any other child is uploaded into the current directory, so a top-level call with "" yields
   * directories such as /ui or /ui/list.
   */
  public static void uploadProjectFiles(final FtpClientVsehomir ftpClientVsehomir, final Document project, final String parentId, final Document remote, 
    String platform, String directory) {
    final Query query = new Query();
    query.addForm("Package");
    query.addForm("File");
    query.addForm("Entity");
  
    query.setParent(parentId);
    final ArrayList<Document> packages = query.getDocuments();
       
    for (final Document document : packages) {
      if (document.form.getValue().equals("Package")) {
        uploadProjectFiles(ftpClientVsehomir, project, document.id.getValue(), remote, platform, directory + "/" + document.title.getValue());
      }
      else {
        uploadDocument(ftpClientVsehomir, project, remote, document, platform, directory);
      }
    }
  }

  /**
   * The text is always appended to the given screen, so output keeps collecting while another
   * screen is shown; the scroll message is sent only when that screen is the current one.
   */
  public static void sendMessage(Screen parentScreen, Text text) {
    parentScreen.body.addChildren(text);
    
    if (Screen.getCurrentScreen() == parentScreen) {
      ForActivity.sendHandlerMessage(ForActivity.ACTION_SCROLL_TO_BOTTOM, -1, null);
    }
  }
    
  /**
   * Uploads every project in the include tree for each of the three platforms in turn. The list is
   * reversed, so included projects are handled before the root project passed in, which comes
   * last.
   */
  public static void uploadProjectTreeFiles(Screen parent, FtpClientVsehomir ftpClientVsehomir, Document project, Document remote, boolean onlyImages) {
    final ArrayList<Document> projectTree = Project.getProjectsTree(project, null);

    Collections.reverse(projectTree);

    // order counts from one, so order == projectTree.size() holds only for the final item. After
    // the reverse that item is the root, so only the root gets a readme and an ImageResources
    // file.
    int order = 1;
    
    for (Document document : projectTree) {
      Text text = new Text();
      text.setContentColor(Color.CORAL);
      text.setContent("<b>Processing project " + document.title.getValue() + "</b>");
      sendMessage(parent, text);

      text = new Text();
      text.setContentColor("#b243b2");
      text.setContent("web");
      sendMessage(parent, text);

      if (order == projectTree.size()) {
        // With onlyImages set the readme and the project files are skipped, but the image class is
        // still uploaded.
        if (!onlyImages) {
          uploadReadme(ftpClientVsehomir, document, remote, Platform.WEB);
        }

        Project.uploadImage(ftpClientVsehomir, document, remote, Platform.WEB);
      }

      if (!onlyImages) {
        // Files of every project in the tree are uploaded with the root project as the project
        // argument, so Android paths and package lines use the root's module_android.
        Project.uploadProjectFiles(ftpClientVsehomir, project, document.id.getValue(), remote, Platform.WEB, "");
      }

      text = new Text();
      text.setContentColor("#b243b2");
      text.setContent("android");
      sendMessage(parent, text);

      if (order == projectTree.size()) {
        if (!onlyImages) {
          uploadReadme(ftpClientVsehomir, document, remote, Platform.ANDROID);
        }
        
        Project.uploadImage(ftpClientVsehomir, document, remote, Platform.ANDROID);
      }

      if (!onlyImages) {
        Project.uploadProjectFiles(ftpClientVsehomir, project, document.id.getValue(), remote, Platform.ANDROID, "");
      }

      text = new Text();
      text.setContentColor("#b243b2");
      text.setContent("windows");
      sendMessage(parent, text);

      if (order == projectTree.size()) {
        if (!onlyImages) {
          uploadReadme(ftpClientVsehomir, document, remote, Platform.WINDOWS);
        }

        Project.uploadImage(ftpClientVsehomir, document, remote, Platform.WINDOWS);
      }
      
      if (!onlyImages) {
        Project.uploadProjectFiles(ftpClientVsehomir, project, document.id.getValue(), remote, Platform.WINDOWS, "");
      }
      order++;
    }

  }
  
  /**
   * Generates the source of one entity for one platform. The text is assembled in order: header,
   * an include placeholder, an optional Windows namespace, class comment, declaration with base
   * type, properties with accessors, constructor and functions. Every type met along the way is
   * gathered in types and later turned into import, using or require lines. Without project
   * settings a red message is shown and an empty string is returned, and that empty string is what
   * gets uploaded.
   */
  public static String getEntityCode(FtpClientVsehomir ftpClientVsehomir, Document project, Document entity, String directory, String platform) {
    String code = "";
    ArrayList<Document> types = new ArrayList<Document>();
    Document settings = CreatorSettings.getProjectSettings();

    if (settings == null) {
      Text text = new Text();
      text.setContentColor(Color.RED);
      text.setContent("<b>Cannot load general settings document</b>");
      sendMessage(ftpClientVsehomir.screen, text);
      return "";
    }      
    
    if (platform.equals(Platform.WEB)) {
      // The web output opens with the PHP tag, then gets a namespace line below.
      code += "<?php\r\n\r\n";
    }

    if (platform.equals(Platform.ANDROID)) {
      // The Android package joins the namespace, the module and the directory with slashes turned
      // into dots. With namespace a.b, module app and directory /ui/list this gives "package
      // a.b.app.ui.list;".
      code += "package " + settings.getPropertyValue("namespace_android") + "." + project.getPropertyValue("module_android") + directory.replace("/", ".") + ";\r\n";
    }
    else if (platform.equals(Platform.WEB)) {
      code += "namespace " + settings.getPropertyValue("namespace_web") + ";\r\n";
    }
    
    // The %%includes%% placeholder keeps the position where include lines will be inserted once
    // every type is known. On Windows it sits above the namespace block, where using lines go.
    code += "%%includes%%\r\n";
    
    String spacing = "";
    
    // Windows wraps the class in a namespace block and indents it one level; the closing brace of
    // that block is added just before includes are set.
    if (platform.equals(Platform.WINDOWS)) {
      code += "namespace " + settings.getPropertyValue("namespace_windows") + " {\r\n\r\n";
      spacing += "    ";
    }
    
    code += getComment(spacing, entity, settings);

    if (platform.equals(Platform.WEB)) {
      code += "class " + entity.title.getValue();
    }
    else 
    {
      code += spacing + "public class " + entity.title.getValue();
    }
    
    // The base type is also added to types so that it gets an include line. An Entity base is
    // written by its title; any other form is written by its name for the platform, and only when
    // enabled for it, so a disabled native base leaves the class without a base clause.
    if (!entity.getPropertyValue("extendedFromId").isEmpty()) {
      Document extendedFrom = Document.loadById(entity.getPropertyValue("extendedFromId"), true);
      
      if (extendedFrom != null) {
        types.add(extendedFrom);

        if (extendedFrom.form.getValue().equals("Entity")) {
          // Windows uses a colon for inheritance, while web and Android use extends.
          code += (platform.equals(Platform.WINDOWS) ? " : " : " extends ") + extendedFrom.title.getValue();
        }
        else 
        if ((extendedFrom.getPropertyValue("platform_web").equals("1") && platform.equals(Platform.WEB)) || 
          (extendedFrom.getPropertyValue("platform_android").equals("1") && platform.equals(Platform.ANDROID)) ||
          (extendedFrom.getPropertyValue("platform_windows").equals("1") && platform.equals(Platform.WINDOWS))) {
          
          code += (platform.equals(Platform.WINDOWS) ? " : " : " extends ") + extendedFrom.getPropertyValue("name_" + platform);
        }        
      }
      else {
        // A base id that does not load is reported on the upload screen, and the class is written
        // without a base.
        Text text = new Text();
        text.setContentColor(Color.RED);
        text.setContent("<b>Cannot find entity from which is extended " + entity.title.getValue() + "</b>");
        sendMessage(ftpClientVsehomir.screen, text);
      }
    }
    
    code += " {\r\n";    
    // Members are indented one level deeper than the class. The same four spaces are removed again
    // before the closing brace.
    spacing += "    ";
    
    // getIncludes must run before the include lines are built, because it adds the entity's
    // explicit Include targets to types.
    getIncludes(ftpClientVsehomir, entity, types);
    
    // The properties come first, each followed by its getters and setters, then the constructor,
    // then the functions.
    code += getProperties(ftpClientVsehomir, spacing, entity, platform, types, settings);
    code += getConstructor(spacing, entity, platform);
    
    code += getFunctions(ftpClientVsehomir, spacing, entity, platform, types, settings);

    spacing = spacing.substring(0, spacing.length() - 4);
    code += spacing + "}";

    // do includes prida vsetky je includes vypise do pre generated
    code = setIncludesString(settings, project, platform.equals(Platform.WINDOWS) ? code + "\r\n\r\n}" : code, types, platform, directory);    
    code = setGeneratedIncludesString(settings, project, code, entity, platform, directory);
        
    // Placeholders still left, for example when no include line was added, are removed so they
    // never reach the uploaded file.
    code = code.replace("%%includes%%", "");
    code = code.replace("$$includes$$\r\n", "");
    return code;
  }
  
  /**
   * Turns each collected type into an include line and inserts it into code. The first insertion
   * replaces %%includes%% with the line followed by a $$includes$$ marker, and later lines are
   * inserted before that marker, so lines keep the order of types. A line already in code is
   * skipped, which removes duplicates when a type was collected more than once.
   */
  public static String setIncludesString(Document settings, Document project, String code, ArrayList<Document> types, String platform, String directory) {
    String include = "";
    
    for (Document document : types) {
      if (document.form.getValue().equals("Entity")) {
        if (platform.equals(Platform.ANDROID) && document.getPropertyValue("platform_android").equals("1")) {
          String path = getPathForEntity(document);
          
          // Android skips the import when the type's package equals the current directory. For
          // path "ui.list." and directory "/ui/list", both sides become ".ui.list.", so no import
          // is written.
          if (!("." + path).equals((directory + ".").replace("/", "."))) {
            String name = document.title.getValue();
            include = "import " +  settings.getPropertyValue("namespace_android") + "." + project.getPropertyValue("module_android") + "." + path + name + ";\r\n";
          }
        }
        else
        if (platform.equals(Platform.WEB) && document.getPropertyValue("platform_web").equals("1")) {
          String name = document.title.getValue();
          // On the web the package path gets slashes in place of dots, so path "ui.list." and name
          // Foo give ROOT_DIR . 'ui/list/Foo.php'.
          include = "require_once ROOT_DIR . '" + getPathForEntity(document).replace(".", "/") + name + ".php';\r\n";
        }
      }
      else 
      if (document.form.getValue().equals("NativeEntity")) {
        // Native types produce an import on Android or a using line on Windows only when
        // include_<platform> holds a value. Otherwise the line is empty, and because
        // code.contains("") is true the empty line is never inserted.
        if (platform.equals(Platform.ANDROID) && document.getPropertyValue("platform_android").equals("1") && !document.getPropertyValue("include_" + platform).isEmpty()) {
          include = "import " + document.getPropertyValue("include_" + platform) + ";\r\n";
        }
        else
        if (platform.equals(Platform.WINDOWS) && document.getPropertyValue("platform_windows").equals("1") && !document.getPropertyValue("include_" + platform).isEmpty()) {
          include = "using " + document.getPropertyValue("include_" + platform) + ";\r\n";
        }
        else {
          include = "";
        }
      }
      
      if (!code.contains(include)) {
        // The Windows branch adds no blank line before the first include; the other platforms
        // start with CRLF so the includes sit apart from the package or namespace line.
        code = 
          code.replace("$$includes$$\r\n", include + "$$includes$$\r\n").replace("%%includes%%", 
          (platform.equals(Platform.WINDOWS) ? "" : "\r\n") + include + "$$includes$$\r\n");
      }
    }
    
    return code;
  }
  
  /**
   * Adds the import of the generated ImageResources class when the entity has include_images set
   * to 1, on Android or web only. In every other case include stays empty and the contains check
   * leaves code as it is.
   */
  public static String setGeneratedIncludesString(Document settings, Document project, String code, Document entity, String platform, String directory) {
    String include = "";
    
    if (platform.equals(Platform.ANDROID)) {
      if (entity.getPropertyValue("include_images").equals("1")) {
        // The replace call turns "generated/" into "generated.", the package suffix used in the
        // Android import.
        String subPath = "generated/".replace("/", ".");
        
        include = "import " + settings.getPropertyValue("namespace_android") + "." + project.getPropertyValue("module_android") + "." + subPath + "ImageResources;\r\n";
      }
    }
    else
    if (platform.equals(Platform.WEB)) {
      if (entity.getPropertyValue("include_images").equals("1")) {
        include = "require_once ROOT_DIR . 'generated/ImageResources.php';\r\n";
      }
    }
    
    if (!code.contains(include)) {
      code = code.replace("$$includes$$\r\n", include + "$$includes$$\r\n").replace("%%includes%%", 
        (platform.equals(Platform.WINDOWS) ? "" : "\r\n") + include + "$$includes$$\r\n");
    }

    return code;
  }
  
  /**
   * Joins the titles of the ancestors below the Project with dots, outermost first, and ends with
   * a trailing dot. Project > ui > list > Entity gives "ui.list."; an entity directly under the
   * project gives "".
   */
  public static String getPathForEntity(Document document) {
    Document parent = Document.loadById(document.parent.getValue(), true);
    String name = ""; 
    
    while (parent != null && !parent.form.getValue().equals("Project")) {
      if (!name.isEmpty()) {
        name = "." + name;
      }
      name = parent.title.getValue() + name;
      parent = Document.loadById(parent.parent.getValue(), true);
    }
    
    if (!name.isEmpty()) {
      name += ".";
    }
    return name;
  }
  
  public static  String getComment(String spacing, Document entity, Document settings) {
    String text = entity.description.getValue();
    
    if (entity.form.getValue().equals("Entity")) {
      String majorVersion = entity.getPropertyValue("majorVersion");
      
      if (majorVersion.isEmpty()) {
        majorVersion = "1";
      }
      
      String minorVersion = entity.getPropertyValue("minorVersion");
      
      if (minorVersion.isEmpty()) {
        minorVersion = "0";
      }
      
      // The minor version is padded to two digits: major 2 and minor 5 give "2.05", minor 12 gives
      // "2.12", and empty fields give "1.00".
      String version = majorVersion + "." + (minorVersion.length() >= 2 ? "" : "0") + minorVersion;
      text += "\n\n";
      text += "@author " + settings.title.getValue() + "\n";
      text += "@since " + Helper.getFullDateAsText(entity.created.getValue()) + "\n";
      text += "@version " + version + "\n";
      text += "posledná zmena " + Helper.getFullDateAsText(entity.modified.getValue()) + "\n";
      text += "vygenerované pomocou Alfovho navhrovača apiek\n";
      text += "copyright " + settings.description.getValue().replace("#year#", "2013 - " + Calendar.getInstance().get(Calendar.YEAR)) + "\n";
    }
    
    return getCommentFromText(spacing, text);
  }
  
  /**
   * Splits on \n and prefixes each line with the indent and " * ", writing CRLF line ends. An
   * empty text still produces one " * " line between the opening and closing markers.
   */
  public static String getCommentFromText(String spacing, String text) {
    String comment = spacing + "/**\r\n";

    for (String line : text.split("\n")) {
      comment += spacing + " * " + line + "\r\n";
    }
    
    comment += spacing + " */\r\n";
          
    return comment;
  }
  
  /**
   * Adds the target of every Include child, named by its entityId, to types. Targets that do not
   * load are reported on the upload screen and skipped.
   */
  public static void getIncludes(FtpClientVsehomir ftpClientVsehomir, Document document, ArrayList<Document> types) {
    final Query queryFiles = new Query();
    queryFiles.addForm("Include");
    queryFiles.setParent(document.id.getValue());
    ArrayList<Document> includes = queryFiles.getDocuments();
    
    for (Document include : includes) {
      Document type = Document.loadById(include.getPropertyValue("entityId"), true);
      
      if (type != null) {
        types.add(type);
      }
      else {
        Text text = new Text();
        text.setContentColor(Color.RED);
        text.setContent("<b>Cannot find type for include " + include.title.getValue() + "</b>");
        sendMessage(ftpClientVsehomir.screen, text);
      }
    }
  }
  
  /**
   * Emits the field declarations of the entity's properties enabled for the platform. Accessors
   * are gathered separately in setters and returned after all fields, separated by a blank line.
   */
  public static String getProperties(FtpClientVsehomir ftpClientVsehomir, String spacing, Document document, String platform, ArrayList<Document> types, Document settings) {
    final Query queryFiles = new Query();
    queryFiles.addForm("Property");
    queryFiles.addPropertyFilter(new PropertyBoolean("platform_" + platform, true));
    queryFiles.setParent(document.id.getValue());
    ArrayList<Document> properties = queryFiles.getDocuments();
    String code = "";
    String setters = "";
    
    for (Document property : properties) {
      code += "\r\n";
      code += getComment(spacing, property, settings);
      code += spacing + property.getPropertyValue("visibility");
      
      if (platform.equals(Platform.ANDROID)) {
        code += property.getPropertyValue("final").equals("1") ? " final" : "";
      }
      
      // On Windows a final property becomes const and is not also marked static. Web and Android
      // write static whenever it is set, and Android writes final as is.
      if (platform.equals(Platform.WINDOWS)) {
        code += property.getPropertyValue("static").equals("1") && !property.getPropertyValue("final").equals("1") ? " static" : "";
        code += property.getPropertyValue("final").equals("1") ? " const" : "";
      }
      else {
        code += property.getPropertyValue("static").equals("1") ? " static" : "";
      }
      
      String propertyTypeTitle = "";
      
      // Web fields are untyped, so type lookup and generic arguments happen only for Android and
      // Windows.
      if (!platform.equals(Platform.WEB)) {
        Document propertyType = Document.loadById(property.getPropertyValue("type"), true);
            
        if (propertyType != null) {
          types.add(propertyType);
          
          propertyTypeTitle = getEntityType(ftpClientVsehomir, property, property.getPropertyValue("type"), platform);
      
          // modifiersCount marks a generic type. With a count of 1 and modifier1 String a List
          // type becomes "List<String>"; with a count of 2 it becomes "Map<K, V>" from modifier1
          // and modifier2. A modifier that yields no name leaves the bare type and reports the
          // property.
          if (propertyType.getPropertyValue("modifiersCount").equals("1") || propertyType.getPropertyValue("modifiersCount").equals("2")) {
            Document propertyTypeModifier1 = Document.loadById(property.getPropertyValue("modifier1"), true);
            String propertyModifier1Title = "";
            
            if (propertyTypeModifier1 != null && (propertyType.getPropertyValue("modifiersCount").equals("1") || propertyType.getPropertyValue("modifiersCount").equals("2"))) {
              types.add(propertyTypeModifier1);
              
              propertyModifier1Title = getEntityType(ftpClientVsehomir, property, property.getPropertyValue("modifier1"), platform);
            }
            
            Document propertyTypeModifier2 = Document.loadById(property.getPropertyValue("modifier2"), true);
            String propertyModifier2Title = "";
        
            if (propertyTypeModifier2 != null &&  propertyType.getPropertyValue("modifiersCount").equals("2")) {
              types.add(propertyTypeModifier2);
      
              propertyModifier2Title = getEntityType(ftpClientVsehomir, property, property.getPropertyValue("modifier2"), platform);
            }
            
            if (propertyType.getPropertyValue("modifiersCount").equals("1")) {
              if (!propertyModifier1Title.isEmpty()) {
                propertyTypeTitle += "<" + propertyModifier1Title + ">";
              }
              else {
                Text text = new Text();
                text.setContentColor(Color.RED);
                text.setContent("<b>Cannot find modifier1 for property " + property.title.getValue() + "</b>");
                sendMessage(ftpClientVsehomir.screen, text);
              }
            }
            else 
            if (propertyType.getPropertyValue("modifiersCount").equals("2")) {
              if (!propertyModifier1Title.isEmpty() && !propertyModifier2Title.isEmpty()) {
                propertyTypeTitle += "<" + propertyModifier1Title + ", " + propertyModifier2Title + ">";
              }
              else {
                Text text = new Text();
                text.setContentColor(Color.RED);
                text.setContent("<b>Cannot find modifier1 (" + propertyModifier1Title + ") or modifier2 (" + propertyModifier2Title + ") for property " + property.title.getValue() + "</b>");
                sendMessage(ftpClientVsehomir.screen, text);
              }
            }
          }
        }
        else {
          Text text = new Text();
          text.setContentColor(Color.RED);
          text.setContent("<b>Cannot find type for property " + property.title.getValue() + "</b>");
          sendMessage(ftpClientVsehomir.screen, text);
        }
      
        // The type text is written even when empty, as for a type that does not load, after its
        // error is reported.
        code += " " + propertyTypeTitle;
      }
      
      // PHP field names get a $ prefix, and an initial value is added only when value_<platform>
      // is set for the current platform.
      code += " " + (platform.equals(Platform.WEB) ? "$" : "") + property.title.getValue();
      
      if (platform.equals(Platform.WEB) && !property.getPropertyValue("value_web").isEmpty()) {
        code += " = " + property.getPropertyValue("value_web");
      }
      else 
      if (platform.equals(Platform.ANDROID) && !property.getPropertyValue("value_android").isEmpty()) {
        code += " = " + property.getPropertyValue("value_android");
      }
      else 
      if (platform.equals(Platform.WINDOWS) && !property.getPropertyValue("value_windows").isEmpty()) {
        code += " = " + property.getPropertyValue("value_windows");
      }

      code += ";\r\n";
      // The full type text, with any generic arguments, is passed on so that getters and setters
      // use the same type as the field.
      setters += getGettersAndSetters(spacing, document, property, propertyTypeTitle, platform);
    }
    return code + "\r\n" + setters;
  }

  /**
   * Resolves a type id to the name used in code. An Entity gives its title. Any other form gives
   * name_<platform> when enabled for the platform, and otherwise an empty string with no message.
   * An id that does not load is reported and also gives "".
   */
  public static String getEntityType(FtpClientVsehomir ftpClientVsehomir, Document document, String typeId, String platform) {
    Document type = Document.loadById(typeId, true);
                
    if (type != null) {
      if (type.form.getValue().equals("Entity")) {
        return type.title.getValue();
      }
      else 
      if ((type.getPropertyValue("platform_web").equals("1") && platform.equals(Platform.WEB)) || 
        (type.getPropertyValue("platform_android").equals("1") && platform.equals(Platform.ANDROID)) ||
        (type.getPropertyValue("platform_windows").equals("1") && platform.equals(Platform.WINDOWS))) {
    
        return type.getPropertyValue("name_" + platform);
      }
      return "";
    }
    else {
      Text text = new Text();
      text.setContentColor(Color.RED);
      text.setContent("<b>Cannot find type for entiy " + document.title.getValue() + "</b>");
      sendMessage(ftpClientVsehomir.screen, text);
    }
    
    return "";
  }
  
  public static String getGettersAndSetters(String spacing, Document entity, Document property, String typeTitle, String platform) {
    String getterAndSetter = "";
    
    // ziskaj aktualny objekt
    String currentObject = property.getPropertyValue("static").equals("1") ? entity.title.getValue() + (platform.equals(Platform.WEB) ? "::$" : ".") : ((platform.equals(Platform.WEB) ? "$" : "") + "this" + (platform.equals(Platform.WEB) ? "->" : "."));
        
    // For non-static property count on the web this writes "public function getCount()" returning
    // $this->count. On Android or Windows the return type is typeTitle. The first letter of the
    // title is upper-cased to form the method name.
    if (property.getPropertyValue("getter").equals("1")) {
      getterAndSetter += getCommentFromText(spacing, "getter - " + property.title.getValue());
      getterAndSetter += spacing + "public " + (property.getPropertyValue("static").equals("1") ? "static " : "") + (platform.equals(Platform.WEB) ? "function " : (typeTitle + " ")) + "get" + property.title.getValue().substring(0, 1).toUpperCase() + property.title.getValue().substring(1) + "()" + " {\r\n\r\n";
      getterAndSetter += spacing + "    return " + currentObject + property.title.getValue() + ";\r\n\r\n";
      getterAndSetter += spacing + "}\r\n\r\n";
    }
    
    if (property.getPropertyValue("setter").equals("1")) {
      getterAndSetter += getCommentFromText(spacing, "setter - " + property.title.getValue());

      // The setter returns void on typed platforms and takes a $-prefixed argument on the web. It
      // assigns through the same receiver as the getter, so a static property is set through the
      // class name.
      getterAndSetter += spacing + "public " + (property.getPropertyValue("static").equals("1") ? "static " : "") + (platform.equals(Platform.WEB) ? "function " : "void ") + "set" + property.title.getValue().substring(0, 1).toUpperCase() + property.title.getValue().substring(1) + "(" + 
        (platform.equals(Platform.WEB) ? "$" : (typeTitle + " ")) + property.title.getValue() + ")" + " {\r\n\r\n";
      getterAndSetter += spacing + "    " + currentObject + property.title.getValue() + " = " + (platform.equals(Platform.WEB) ? "$" : "") + property.title.getValue() + ";\r\n\r\n";
      getterAndSetter += spacing + "}\r\n\r\n";
    }
    
    return getterAndSetter;
  }
  
  /**
   * Writes a constructor only when constructor_<platform> holds code. Windows calls the parent
   * through ": base()" in the signature, while web and Android call parent::__construct() or
   * super() as the first body line. Each stored code line is indented one level inside the body.
   */
  public static String getConstructor(String spacing, Document entity, String platform) {
    String constructor = entity.getPropertyValue("constructor_" + platform);
    
    if (!constructor.equals("")) {
      String result = "";
      
      result += getCommentFromText(spacing, "konštruktor");
      result += spacing + "public ";
      
      if (platform.equals(Platform.WEB)) {
        result += "function __construct() {\r\n\r\n";        
      }
      else {
        result += entity.title.getValue() + "() " + ((platform.equals(Platform.WINDOWS) && entity.getPropertyValue("call_parent_constructor").equals("1")) ? ": base() " : "") + "{\r\n\r\n";
      }
    
      if (!platform.equals(Platform.WINDOWS) && entity.getPropertyValue("call_parent_constructor").equals("1")) {
        if (platform.equals(Platform.WEB)) {
          result += spacing + "    parent::__construct();\r\n\r\n";
        }
        else 
        if (platform.equals(Platform.ANDROID)) {
          result += spacing + "    super();\r\n\r\n";
        }
      }
          
      for (String line : entity.getPropertyValue("constructor_" + platform).split("\n")) {
        result += spacing + "    " + line + "\r\n";
      }   
      result += "\r\n" + spacing + "}\r\n\r\n";
      return result;
    }
    else {
      return "";
    }
  }
  
  public static String getFunctions(FtpClientVsehomir ftpClientVsehomir, String spacing, Document entity, String platform, ArrayList<Document> types, Document settings) {
    final Query queryFiles = new Query();
    queryFiles.addForm("Function");
    queryFiles.addPropertyFilter(new PropertyBoolean("platform_" + platform, true));
    queryFiles.setParent(entity.id.getValue());
    ArrayList<Document> functions = queryFiles.getDocuments();    
    String code = "";
      
    for (Document function : functions) {
      code += getComment(spacing, function, settings);
      code += (platform.equals(Platform.ANDROID)) && function.getPropertyValue("override").equals("1") ? spacing + "@Override\r\n" : "";
      code += (platform.equals(Platform.ANDROID)) && !function.getPropertyValue("modifier_android").isEmpty() ? spacing + function.getPropertyValue("modifier_android") + "\r\n" : "";
      code += spacing + function.getPropertyValue("visibility") + " ";
      code += platform.equals(Platform.WINDOWS) && function.getPropertyValue("virtual").equals("1") ? "virtual " : "";
      code += platform.equals(Platform.WINDOWS) && function.getPropertyValue("async").equals("1") ? "async " : "";
      code += platform.equals(Platform.WINDOWS) && function.getPropertyValue("override").equals("1") ? "override " : "";
      code += function.getPropertyValue("static").equals("1") ? "static " : "";
      
      if (platform.equals(Platform.WEB)) {
        code += "function " + function.title.getValue() + "(" + getFunctionParameters(ftpClientVsehomir, function, platform, types) + ")" + " {\r\n\r\n";
      }
      else {
        // A function with no type set returns void on Android and Windows. A set type goes through
        // getEntityType, so a disabled native type leaves the return type empty.
        code += (!function.getPropertyValue("type").isEmpty() ? getEntityType(ftpClientVsehomir, function, function.getPropertyValue("type"), platform) : "void") + " " + function.title.getValue() + "(" + getFunctionParameters(ftpClientVsehomir, function, platform, types) + ")" + " {\r\n\r\n";
      }
        
      // The body is code_<platform> split on \n, with each line indented one level under the
      // signature.
      for (String line : function.getPropertyValue("code_" + platform).split("\n")) {
        code += spacing + "    " + line + "\r\n";
      }
      
      code += "\r\n" + spacing + "}\r\n\r\n";
    }
    return code;
  }
  
  /**
   * Builds the comma-separated parameter list: "$name" on the web, "Type name" elsewhere. Every
   * parameter's type is added to types, even on the web. On Android and Windows a type that does
   * not load is reported twice, once by getEntityType and once here.
   */
  public static String getFunctionParameters(FtpClientVsehomir ftpClientVsehomir, Document function, String platform, ArrayList<Document> types) {
    final Query queryParameters = new Query();
    queryParameters.addForm("Parameter");
    queryParameters.addPropertyFilter(new PropertyBoolean("platform_" + platform, true));
    queryParameters.setParent(function.id.getValue());
    ArrayList<Document> parameters = queryParameters.getDocuments();
    String result = "";

    for (Document parameter : parameters) {
      if (!result.isEmpty()) {
        result += ", ";
      }
      
      result += (platform.equals(Platform.WEB) ? "" : getEntityType(ftpClientVsehomir, parameter, parameter.getPropertyValue("type"), platform)) + (platform.equals(Platform.WEB) ? "$" : " ") + parameter.title.getValue();
      
      Document parameterType = Document.loadById(parameter.getPropertyValue("type"), true);
      
      if (parameterType != null) {
        types.add(parameterType);
      }
      else {
        Text text = new Text();
        text.setContentColor(Color.RED);
        text.setContent("<b>Cannot find type for parameter " + parameter.title.getValue() + "</b>");
        sendMessage(ftpClientVsehomir.screen, text);
      }
    }
    
    return result;
  }
  
  /**
   * Generates and uploads an ImageResources class that holds every ImageResource image of the
   * project tree as a static string. Each string starts empty as declared and is filled by the
   * constructor.
   */
  public static void uploadImage(final FtpClientVsehomir ftpClientVsehomir, final Document project, final Document remote, String platform) {
    String code = "";
    Document settings = CreatorSettings.getProjectSettings();
    
    if (settings == null) {
      Text text = new Text();
      text.setContentColor(Color.RED);
      text.setContent("<b>Cannot load general settings document</b>");
      sendMessage(ftpClientVsehomir.screen, text);
      return;
    }
    
    if (platform.equals(Platform.WEB)) {
      code += "<?php\r\n\r\n";
    }

    if (platform.equals(Platform.ANDROID)) {
      code += "package " + settings.getPropertyValue("namespace_android") + "." + project.getPropertyValue("module_android") + ".generated;\r\n\r\n";
    }
    else if (platform.equals(Platform.WEB)) {
      code += "namespace " + settings.getPropertyValue("namespace_web") + ";\r\n\r\n";
    }
    
    String spacing = "";
        
    if (platform.equals(Platform.WINDOWS)) {
      code += "namespace " + settings.getPropertyValue("namespace_windows") + " {\r\n\r\n";
      spacing += "    ";
    }
    
    final LinkedHashMap<String, Document> resources = new LinkedHashMap<String, Document>();
    // Reversing puts included projects first and the root last. Because the map is keyed by title,
    // a later resource with the same title replaces the earlier one's value, while LinkedHashMap
    // keeps the position where that title first appeared.
    final ArrayList<Document> tree = getProjectsTree(project, null);
    
    Collections.reverse(tree);
    
    // get all image resources
    for (Document document : tree) {
      final Query queryFiles = new Query();
      queryFiles.addForm("ImageResource");
      queryFiles.setParent(document.id.getValue());
      final ArrayList<Document> resourcesDoc = queryFiles.getDocuments();
      
      for (Document resource : resourcesDoc) {
        resources.put(resource.title.getValue(), resource);
      }
    }

    if (platform.equals(Platform.WEB)) {
      code += "class ImageResources {\r\n\r\n";
    }
    else 
    if (platform.equals(Platform.ANDROID)) {
      code += "public class ImageResources {\r\n\r\n";
    }
    else 
    if (platform.equals(Platform.WINDOWS)) {
      code += spacing + "public class ImageResources {\r\n\r\n";
    }
    spacing += "    ";
    
    // The shared prefix is written once as a static field and is not prepended to the stored image
    // strings.
    code += spacing + "public " + (platform.equals(Platform.WINDOWS) ? "static string " : "") + (platform.equals(Platform.ANDROID) ? "static String " : "") + (platform.equals(Platform.WEB) ? "static " : "") +  (platform.equals(Platform.WEB) ? "$" : "") + "IMAGE_PREFIX = \"data:image/png;base64,\";\r\n\r\n";
    
    for (String key : resources.keySet()) {
      Document resource = resources.get(key);
      // Declarations use the plain name with $ on the web, while the constructor below assigns
      // through ImageResources::$ there, since these are static fields.
      String name = (platform.equals(Platform.WEB) ? "$" : "") + resource.title.getValue();
      code += spacing + "public " + (platform.equals(Platform.WINDOWS) ? "static string " : "") + (platform.equals(Platform.ANDROID) ? "static String " : "") + (platform.equals(Platform.WEB) ? "static " : "") + name + ";\r\n\r\n";
    }
    
    if (platform.equals(Platform.WEB)) {
      code += spacing + "public function __construct() {\r\n\r\n";
    }
    else 
    if (platform.equals(Platform.ANDROID)) {
      code += spacing + "public ImageResources() {\r\n\r\n";
    }
    else 
    if (platform.equals(Platform.WINDOWS)) {
      code += spacing + "public ImageResources() {\r\n\r\n";
    }
    
    
    // PHP joins strings with ".", so chunks are appended with ".=", while Java and C# use "+=".
    String plus = platform.equals(Platform.WEB) ? "." : "+";
    
    for (String key : resources.keySet()) {
      Document resource = resources.get(key);
      String name = (platform.equals(Platform.WEB) ? "ImageResources::$" : "") + resource.title.getValue();
      String image = resource.getPropertyValue("image");
      // Long images are written in chunks of 10000 characters: the first is assigned and the rest
      // are appended. For 25000 characters the loop writes 10000 and 10000 and leaves 5000, which
      // the tail step appends. For exactly 20000 the loop writes one chunk and the tail writes the
      // other. An image of 10000 characters or less is assigned in one line, and clearing it skips
      // the tail.
      int part = 10000;
      
      if (image.length() > part) {
        String temporaryCode = "";        
        boolean first = true;
        
        while (image.length() > part) {
          String currentImage = image.substring(0, part);
          image = image.substring(part);
          if (first) {
            temporaryCode += spacing + "    " + name + " = \"" + currentImage + "\";\r\n";
          }
          else {
            temporaryCode += spacing + "    " + name + " " + plus + "= \"" + currentImage + "\";\r\n";
          }
          first = false;
        }
        
        code += temporaryCode;
      }
      else {
        code += spacing + "    " + name + " = \"" + image + "\";\r\n";
        image = "";
      }
      
      if (!image.isEmpty()) {
        code += spacing + "    " + name + " " + plus +"= \"" + image + "\";\r\n";
      }
    }
    
    
    // Closes the constructor, then drops one indent level to close the class, and adds the
    // namespace brace for Windows.
    code += "\r\n" + spacing + "}\r\n\r\n";
  
    spacing = spacing.substring(0, spacing.length() - 4);
    code += spacing + "}";
    
    if (platform.equals(Platform.WINDOWS)) {
      code += "\r\n\r\n}";
    }
    
    if (remote.getPropertyValue("platform_web").equals("1") && platform.equals(Platform.WEB)) {
      // Each generated class goes to a generated folder under the matching remote path, and only
      // when the remote enables the requested platform.
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWeb") + "/generated", "ImageResources.php", code);
    }
    
    if (remote.getPropertyValue("platform_android").equals("1") && platform.equals(Platform.ANDROID)) {
      // Like uploadDocument, this Android path replaces hyphens in the module name with
      // underscores.
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathAndroid") + "/src/main/java/" + settings.getPropertyValue("namespace_android").replace(".", "/") + "/" + project.getPropertyValue("module_android").replace("-", "_") + "/generated", "ImageResources.java", code);
    }
    
    if (remote.getPropertyValue("platform_windows").equals("1") && platform.equals(Platform.WINDOWS)) {
      ftpClientVsehomir.pushFile(remote.getPropertyValue("remotePathWindows") + "/generated", "ImageResources.cs", code);
    }
  }
}
