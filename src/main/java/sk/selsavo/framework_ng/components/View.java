/*
 * Lists the documents matched by a Query as clickable Links on a Screen, optionally paged by
 * maxDocuments and grouped by editor, and optionally drawn into another screen's body and action
 * bar when embedded. defineQuery must run before defineContentScreen and defineContent, since both
 * call query.getQuery(); the paging commands rebuild the query and show this screen or its host
 * again. defineContent turns each document into a Link that opens a formClass instance on it,
 * calling the hooks beforeSettingImageAndCommand and onRowDisplay, which keep lastEditors and
 * myCount and call newEditor and addSummary for subclasses to override. loadingFinished then
 * appends the empty-list, paging and per-user messages.
 */
package sk.selsavo.framework_ng.components;

import java.util.ArrayList;
import java.util.Iterator;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;

public class View extends Screen
{
	/**
	 * Extra actions; when non-empty they are shown in an ActionBar at the top of the body.
	 */
	public ArrayList<Action> actions = new ArrayList<Action>();
	public Query query;

	protected String parentId;
	protected String form;
	protected Class<?> formClass;
	protected Screen embeddedInScreen;
	protected boolean embedded = false;
	protected String content;
	/**
	 * Zero means no image is added under the headline.
	 */
	protected int imageId;

	/**
	 * Count from Document.getDocumentsCountByQuery, compared with the end of the current page to
	 * decide whether a next page exists.
	 */
	protected int documentsCount;
	/**
	 * Rows iterated in the last defineContent; zero triggers the no-documents message.
	 */
	protected int documentsCounter;
	/**
	 * Container that receives the next link; it switches between body, myDocuments and per-editor
	 * containers while grouping.
	 */
	protected Container currentBody;
	protected Container myDocuments;
	protected SubHeadline subHeadline;
	protected int iconId;

	private String actionNewDocumentTitle;
	private String actionNewDocumentParentId;
	/**
	 * Editors value of the last row passed to onRowDisplay; empty until the first row.
	 */
	private String lastEditors = "";
	/**
	 * Rows whose editors equal "{" + current user name + "}"; reset in defineContentScreen.
	 */
	private int myCount = 0;

	/**
	 * Page size; zero turns paging off.
	 */
	protected int maxDocuments = 0;
	protected boolean categoriseByEditor = false;
	private boolean actionNewDocumentVisible = false;

	public int getIconId()
	{
		return iconId;
	}

	public void setIconId(int iconId)
	{
		this.iconId = iconId;
	}

	public String getParentId()
	{
		return parentId;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public void setForm(String form)
	{
		this.form = form;
	}

	public String getForm()
	{
		return form;
	}

	public void setFormClass(Class<?> formClass)
	{
		this.formClass = formClass;
	}

	public Class<?> getFormClass()
	{
		return formClass;
	}

	public Screen getEmbeddedInScreen()
	{
		return embeddedInScreen;
	}

	public void setEmbeddedInScreen(Screen embeddedInScreen)
	{
		this.embeddedInScreen = embeddedInScreen;
	}

	public boolean isEmbedded()
	{
		return embedded;
	}

	public void setEmbedded(boolean embedded)
	{
		this.embedded = embedded;
	}

	public int getMaxDocuments()
	{
		return maxDocuments;
	}

	public void setMaxDocuments(int maxDocuments)
	{
		this.maxDocuments = maxDocuments;
	}

	public String getActionNewDocumentTitle()
	{
		return actionNewDocumentTitle;
	}

	public void setActionNewDocumentTitle(String actionNewDocumentTitle)
	{
		this.actionNewDocumentTitle = actionNewDocumentTitle;
	}

	public String getActionNewDocumentParentId()
	{
		return actionNewDocumentParentId;
	}

	public void setActionNewDocumentParentId(String actionNewDocumentParentId)
	{
		this.actionNewDocumentParentId = actionNewDocumentParentId;
	}
	
	public boolean isActionNewDocumentVisible()
	{
		// Both branches return whether a user profile is loaded; the basic version also stores
		// that in the field, overriding any earlier setActionNewDocumentVisible call.
		if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)
		{
			actionNewDocumentVisible = (ForActivity.userProfile != null);
			return actionNewDocumentVisible;
		}
		
		return (ForActivity.userProfile != null);
	}
	
	public void setActionNewDocumentVisible(boolean actionNewDocumentVisible)
	{
		this.actionNewDocumentVisible = actionNewDocumentVisible;
	}

	public void defineQuery()
	{
		query = new Query();
		query.categoriseByEditor = categoriseByEditor;
		query.setSortingDefault();

		// Without a form the query switches to sorting by modification, includes deleted documents
		// and is not limited to personal ones.
		if (form != null)
			query.addForm(form);
		else
		{
			query.setSortingModified();
			query.setIncludeDeleted(true);
			query.setOnlyPersonal(false);
		}

		if (parentId != null)
			query.setParent(parentId);

		// The limit is "offset, count": startFrom 2 with maxDocuments 20 gives "40, 20".
		if (maxDocuments != 0)
			query.setLimit((startFrom * maxDocuments) + ", " + maxDocuments);
	}

	@Override
	public void defineContentScreen()
	{
		// Resets the own-row count and refreshes the total before the base class builds the
		// screen; embedded views skip the base because they draw into the host screen.
		myCount = 0;
		documentsCount = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
		if (!embedded)
			super.defineContentScreen();
	}

	@Override
	public void defineContent()
	{
		// Embedded views skip the base build, so the total is recounted here instead.
		if (!embedded)
			super.defineContent();
		else
			documentsCount = Document.getDocumentsCountByQuery(query.getQuery(), null, null);

		// Embedded views borrow the host's action bar and body so their rows land inside the host;
		// without a host it logs and returns, adding nothing.
		if (embedded && embeddedInScreen != null)
		{
			actionBar = embeddedInScreen.actionBar;
			body = embeddedInScreen.body;
		} else if (embedded && embeddedInScreen == null)
		{
			Logger.logRed("Nie je definovaná obrazovka pre vloženie...");
			return;
		}

		// Embedded views run the three action-definition steps themselves, in this order.
		if (embedded)
		{
			defineActionsStart();
			defineActions();
			defineActionsEnd();
		}

		if (content != null)
		{
			subHeadline = new SubHeadline();
			subHeadline.setContent(content);
			body.addChildren(subHeadline);
		}

		if (imageId != 0)
		{
			Image image = new Image();
			image.setBackgroundId(imageId);
			body.addChildren(image);
		}

		if (isActionNewDocumentVisible() && !isEmbedded())
		{
			Action actionNew = new Action();
			Expression title = new Expression();
			title.setSlovak("Nový");
			title.setEnglish("New");
			actionNew.setContent((getActionNewDocumentTitle() == null) ? title.getValue() : getActionNewDocumentTitle());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					try
					{
						Logger.log("Parent id = " + actionNewDocumentParentId);
						Form newObjectForm = (Form) formClass.getDeclaredConstructor().newInstance();
						newObjectForm.setEditable(true);
						if (actionNewDocumentParentId != null)
							newObjectForm.document.parent.setValue(actionNewDocumentParentId);
						newObjectForm.showAndRemember();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}

		if (actions.size() > 0)
		{
			// This local ActionBar is separate from the actionBar field and holds every entry of
			// actions.
			ActionBar actionBar = new ActionBar();
			body.addChildren(actionBar);

			Logger.log("Added action bar");

			for (Action action : actions)
				actionBar.addChildren(action);
		}
		
		documentsCounter = 0;
		Link link;
		Iterator<Document> iterator = query.getDocuments().iterator();

		// Created on every build, even without categorising, so loadingFinished can always add to
		// it.
		myDocuments = new Container();
		// The "- My" headline toggles myDocuments, swapping its prefix between "-" (shown) and "+"
		// (hidden).
		if (categoriseByEditor)
		{
			Expression content = new Expression();
			content.setSlovak("- Moje");
			content.setEnglish("- My");
			SubHeadline subHeadline = new SubHeadline()
			{
				@Override
				public void onClick()
				{
					super.onClick();
					myDocuments.setVisible(!myDocuments.isVisible());
					if (myDocuments.isVisible())
					{
						Expression expression = new Expression();
						expression.setSlovak("<b>- Moje</b>");
						expression.setEnglish("<b>- My</b>");
						setContent(expression.getValue());
					} else
					{
						Expression expression = new Expression();
						expression.setSlovak("<b>+ Moje</b>");
						expression.setEnglish("<b>+ My</b>");
						setContent(expression.getValue());
					}
				}
			};
			subHeadline.setContent(content.getValue());
			body.addChildren(subHeadline);
			body.addChildren(myDocuments);
		}
		
		String previousEditors = "";
		currentBody = body;
		while (iterator.hasNext())
		{
			documentsCounter++;
			final Document document = iterator.next();
			link = new Link();
			// Rows with a replicate value above zero show the replication marker.
			link.showReplication = (document.replicate.getValue() > 0);
			setLinkIconBackground(document, link);
			Expression expression = new Expression();
			expression.setEnglish((document.title_en != null) ? document.title_en.getValue() : null);
			expression.setSlovak((document.title != null) ? document.title.getValue() : null);
			// Newlines become <br> because the content is shown as HTML-like markup.
			if (expression.getValue() != null)
				link.setContent(expression.getValue().replace("\n", "<br>"));
			expression = new Expression();
			expression.setEnglish((document.description_en != null) ? document.description_en.getValue() : null);
			expression.setSlovak((document.description != null) ? document.description.getValue() : null);
			// The value and the beforeSettingImageAndCommand hook are applied only when the
			// description is non-empty.
			if (expression.getValue() != null && !expression.getValue().isEmpty())
			{
				link.setSubContent(expression.getValue().replace("\n", "<br>"));
				link.setValue(document.value.getValue());
				beforeSettingImageAndCommand(link, document);
			}
			if (iconId == 0)
				link.setImageId(R.drawable.icon_document);
			else
				link.setImageId(iconId);
			// The form class in effect at build time is captured for this row's command.
			final Class<?> documentFormClass = formClass;
			link.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					try
					{
						Form newObjectForm = (Form) documentFormClass.newInstance();
						newObjectForm.setDocument(document);
						newObjectForm.showAndRemember();
					} catch (Exception e)
					{
						Logger.logError("Nemôžem otvoriť formulár (View) - ", e);
					}
				}
			});

			if (categoriseByEditor)
			{
				// Editors hold a value such as "{name}". The user's own rows go into myDocuments;
				// a change to another editor starts a collapsible group headed by that editor's
				// nick, and if no profile is found currentBody is left as it was, so those rows
				// join the previous group.
				if (document.editors.getValue().equals("{" + ForActivity.getCurrentUserName() + "}"))
					currentBody = myDocuments;
				else if (!previousEditors.equals(document.editors.getValue()))
				{
					previousEditors = document.editors.getValue();
					final Document profile = ForActivity.getUserProfile(previousEditors.replace("{", "").replace("}", ""));
					if (profile != null)
					{
						final Container otherDocuments = new Container();
						currentBody = otherDocuments;
						Expression content = new Expression();
						content.setSlovak("- " + profile.getPropertyValue("nick"));
						content.setEnglish("- " + profile.getPropertyValue("nick"));
						SubHeadline subHeadline = new SubHeadline()
						{
							@Override
							public void onClick()
							{
								super.onClick();
								otherDocuments.setVisible(!otherDocuments.isVisible());
								if (otherDocuments.isVisible())
								{
									Expression expression = new Expression();
									expression.setSlovak("<b>- " + profile.getPropertyValue("nick") + "</b>");
									expression.setEnglish("<b>- " + profile.getPropertyValue("nick") + "</b>");
									setContent(expression.getValue());
								} else
								{
									Expression expression = new Expression();
									expression.setSlovak("<b>+ " + profile.getPropertyValue("nick") + "</b>");
									expression.setEnglish("<b>+ " + profile.getPropertyValue("nick") + "</b>");
									setContent(expression.getValue());
								}
							}
						};
						subHeadline.setContent(content.getValue());
						body.addChildren(subHeadline);
						body.addChildren(otherDocuments);
					}
				}
			} else
				currentBody = body;

			// onRowDisplay can veto a row; the default always accepts it.
			if (onRowDisplay(link, document))
				currentBody.addChildren(link);
		}

		loadingFinished();
	}

	public boolean onRowDisplay(Link link, Document document)
	{
		// Calls newEditor whenever the editor changes from the previous row, then records the new
		// editor.
		if (!lastEditors.equals(document.editors.getValue()))
		{
			newEditor();
			lastEditors = document.editors.getValue();
		}

		if (lastEditors.equals("{" + ForActivity.getCurrentUserName() + "}"))
			myCount++;

		return true;
	}

	public void beforeSettingImageAndCommand(Link link, Document document)
	{
		// This runs before onRowDisplay for the same row, so lastEditors still names the previous
		// group; when it differs, that group's summary is emitted, with my true if it was the
		// user's.
		if (!lastEditors.isEmpty() && !lastEditors.equals(document.editors.getValue()))
		{
			if (!lastEditors.equals("{" + ForActivity.getCurrentUserName() + "}"))
				addSummary(false);
			else if (lastEditors.equals("{" + ForActivity.getCurrentUserName() + "}"))
				addSummary(true);
		}
	}
	
	public void loadingFinished()
	{
		if (documentsCounter == 0)
			addMessageNoDocuments();
		
		boolean showMessage = false;
		// A hint appears on any page after the first or when documents remain past this page:
		// maxDocuments 20, startFrom 1 and count 50 give 20 + 20 = 40 < 50, so it is shown.
		if (maxDocuments != 0)
		{
			if (startFrom != 0)
				showMessage = true;
			
			if (((startFrom * maxDocuments) + maxDocuments) < documentsCount )
				showMessage = true;
		}
		
		if (showMessage)
		{
			Expression expression = new Expression();
			expression.setSlovak("klikni na lištu aplikácie pre zobrazenie ďalších dokumentov...");
			expression.setEnglish("click on application titlebar for displaying other documents ...");
			Text text = new Text();
			text.setContent(expression.getValue());
			body.addChildren(text);
		}
		
		// The last group gets its summary here, since no later row triggers one in
		// beforeSettingImageAndCommand.
		if (!lastEditors.isEmpty() && !lastEditors.equals("{" + ForActivity.getCurrentUserName() + "}"))
				addSummary(false);
			else if (lastEditors.equals("{" + ForActivity.getCurrentUserName() + "}"))
				addSummary(true);
		
		// When documents exist but none belong to the user, the message goes inside myDocuments.
		if (documentsCount > 0 && myCount == 0)
		{
			Expression expression = new Expression();
			expression.setSlovak("zatiaľ tu nie sú dokumenty...");
			expression.setEnglish("there are no documents yet...");
			Text text = new Text();
			text.setContent(expression.getValue());
			myDocuments.addChildren(text);
		}
	}

	/**
	 * Hook called by onRowDisplay on each change of editor.
	 */
	protected void newEditor()
	{
		// Do nothing
	}
	
	/**
	 * Hook called when an editor group ends; my tells whether it belonged to the current user.
	 */
	protected void addSummary(boolean my)
	{
		// Do nothing
	}

	@Override
	public void clearComponent()
	{
		super.clearComponent();
		// Drops the reference to the host screen.
		embeddedInScreen = null;
	}

	@Override
	public void getActions(Container container)
	{
		super.getActions(container);

		// The New link opens an empty, editable formClass instance, with its parent preset when
		// actionNewDocumentParentId is set.
		if (isActionNewDocumentVisible() && !isEmbedded())
		{
			Link actionNew = new Link();
			Expression title = new Expression();
			title.setSlovak("Nový");
			title.setEnglish("New");
			actionNew.setContent((getActionNewDocumentTitle() == null) ? title.getValue() : getActionNewDocumentTitle());
			Expression subTitle = new Expression();
			subTitle.setSlovak("nový dokument...");
			subTitle.setEnglish("new document...");
			actionNew.setSubContent(subTitle.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					try
					{
						Form newObjectForm = (Form) formClass.getDeclaredConstructor().newInstance();
						newObjectForm.setEditable(true);
						if (actionNewDocumentParentId != null)
							newObjectForm.document.parent.setValue(actionNewDocumentParentId);
						newObjectForm.showAndRemember();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			container.addChildren(actionNew);
		}

		Logger.log(maxDocuments + ", " + startFrom + ", " + documentsCount);
		// The base end step runs before the paging links are appended.
		super.defineActionsEnd();
		if (maxDocuments != 0)
		{
			if (startFrom != 0)
			{
				Link previous = new Link();
				Expression titlePrevious = new Expression();
				titlePrevious.setSlovak("Dozadu");
				titlePrevious.setEnglish("Previous");
				previous.setContent(titlePrevious.getValue());
				Expression subTitlePrevious = new Expression();
				subTitlePrevious.setSlovak("ďalšie dokumenty...");
				subTitlePrevious.setEnglish("next documents...");
				previous.setSubContent(subTitlePrevious.getValue());
				previous.setImageId(R.drawable.icon_arrow_up);
				previous.setCommand(new Command()
				{
					@Override
					public void execute()
					{
						// Steps back a page and rebuilds the query, restoring the current sort
						// because defineQuery resets sorting; embedded views pass startFrom to the
						// host and show the host again.
						startFrom--;
						ArrayList<String> sorting = query.getSort();
						defineQuery();
						query.setSort(sorting);
						if (!embedded)
						{
							scroller.setScrollY(0);
							show();
						} else
						{
							embeddedInScreen.setStartFrom(startFrom);
							embeddedInScreen.scroller.setScrollY(0);
							embeddedInScreen.show();
						}
					}
				});
				container.addChildren(previous);
			}

			// Same condition as the hint in loadingFinished: a next page exists only when
			// documents remain past this one.
			if (((startFrom * maxDocuments) + maxDocuments) < documentsCount)
			{
				Link next = new Link();
				Expression titleNext = new Expression();
				titleNext.setSlovak("Dopredu");
				titleNext.setEnglish("Next");
				next.setContent(titleNext.getValue());
				Expression subTitleNext = new Expression();
				subTitleNext.setSlovak("ďalšie dokumenty...");
				subTitleNext.setEnglish("next documents...");
				next.setSubContent(subTitleNext.getValue());
				next.setImageId(R.drawable.icon_arrow_down);
				next.setCommand(new Command()
				{
					@Override
					public void execute()
					{
						startFrom++;
						ArrayList<String> sorting = query.getSort();						
						defineQuery();
						query.setSort(sorting);
						if (!embedded)
						{
							scroller.setScrollY(0);
							show();
						} else
						{
							embeddedInScreen.setStartFrom(startFrom);
							embeddedInScreen.scroller.setScrollY(0);
							embeddedInScreen.show();
						}
					}
				});
				container.addChildren(next);
			}
		}
	}

	protected void addMessageNoDocuments()
	{
		// currentBody is only assigned while iterating documents, so fall back to body for an empty list
		Container target = (currentBody != null) ? currentBody : body;

		Expression expression = new Expression();
		expression.setSlovak("zatiaľ tu nie sú dokumenty...");
		expression.setEnglish("there are no documents yet...");
		Text text = new Text();
		text.setContent(expression.getValue());
		target.addChildren(text);

		// The creation hint appears only when the New action is offered.
		if (isActionNewDocumentVisible() && !isEmbedded())
		{
			expression = new Expression();
			expression.setSlovak("klikni na lištu aplikácie pre vytvorenie nového dokumentu...");
			expression.setEnglish("click on application titlebar for new document creation...");
			text = new Text();
			text.setContent(expression.getValue());
			target.addChildren(text);
		}
	}
	
	public static void setLinkIconBackground(Document document, Link link)
	{
		// Bubble colour follows the readers value: public is green, private is blue and anything
		// else is red.
		if (document.readers.getValue().equals(Form.TAG_ACCESS_PUBLIC))
			link.setImageBackgroundId(R.drawable.bubble_green_wo_padding);
		else if(document.readers.getValue().equals(Form.TAG_ACCESS_PRIVATE))
			link.setImageBackgroundId(R.drawable.bubble_blue_wo_padding);
		else
			link.setImageBackgroundId(R.drawable.bubble_red_wo_padding);
	}
}
