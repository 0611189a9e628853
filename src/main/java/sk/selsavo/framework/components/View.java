/*
 * Screen that lists documents matching a Query as tappable Link rows, optionally split into pages.
 * defineQuery builds the query from form, parentId and the page index startFrom.
 * defineContentScreen and defineContent count the matches and fill the body. defineActionsEnd adds
 * Previous and Next buttons, which change startFrom, rebuild the query and redisplay. When
 * embedded, the view draws into the action bar and body of embeddedInScreen, and on paging it asks
 * that screen to show again.
 */
package sk.selsavo.framework.components;

import java.util.ArrayList;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Logger;

public class View extends Screen {

	protected boolean embedded = false;
	protected String parentId;
    public Query query;
	protected String content;
	protected String form;
	protected Class<?> formClass;
	protected int iconId;
	protected int imageId;
	protected int maxDocuments = 0; // 0 without limit
    protected Screen embeddedInScreen;
	/**
	 * Match count that defineActionsEnd reads to decide whether Next appears.
	 */
	protected int documentsCount;
	/**
	 * Rows produced by the last defineContent, counted before onRowDisplay filters them.
	 */
	private int documentsCounter;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setForm(String formId) {
		this.form = formId;
	}

	public String getForm() {
		return form;
	}

	public void setFormClass(Class<?> formClass) {
		this.formClass = formClass;
	}

	public Class<?> getFormClass() {
		return formClass;
	}

    public Screen getEmbeddedInScreen() {
        return embeddedInScreen;
    }

    public void setEmbeddedInScreen(Screen embeddedInScreen) {
        this.embeddedInScreen = embeddedInScreen;
    }

    public boolean isEmbedded() {
		return embedded;
	}

	public void setEmbedded(boolean embedded) {
		this.embedded = embedded;
	}

	public int getMaxDocuments() {
		return maxDocuments;
	}

	public void setMaxDocuments(int maxDocuments) {
		this.maxDocuments = maxDocuments;
	}

	/**
	 * Creates a fresh Query on each call, so any sorting set earlier is lost unless the caller
	 * restores it, as the paging commands do.
	 */
	public void defineQuery() {
		query = new Query();
		// Without a form, the list spans all forms, sorted by modification, and includes deleted
		// documents and ones that are not private.
		if (form != null) {
			query.addForm(form);
		} else {
			query.setSortingModified();
			query.setIncludeDeleted(true);
            query.setOnlyPrivate(false);
		}
		if (parentId != null) {
			query.setParent(parentId);
		}
		if (maxDocuments != 0) {
			// The limit is offset then count: with maxDocuments 10 and startFrom 2 it becomes "20,
			// 10", the third page.
			int limitFrom = startFrom * maxDocuments;
			int limitTo = maxDocuments;
			query.setLimit("" + limitFrom + ", " + limitTo);
		}
	}

	@Override
	public void defineActionsEnd() {
		Logger.log(maxDocuments + ", " + startFrom + ", " + documentsCount);
		super.defineActionsEnd();
		if (maxDocuments != 0) {
			// Previous appears only after the first page.
			if (startFrom != 0) {
				Action action = new Action();
				Expression ex = new Expression();
				ex.setSlovak("Predošlý");
				ex.setEnglish("Previous");
				action.setImageId(R.drawable.icon_arrow_left);
				action.setCommand(new Command() {
					public void execute() {
						startFrom--;
						// The sort order is saved because defineQuery replaces the query, and it
						// is put back before redisplay.
						ArrayList<String> sortings = query.getSort();
						defineQuery();
						query.setSort(sortings);
						if (!embedded) {
                            show();
                        } else {
                            embeddedInScreen.setStartFrom(startFrom);
                            embeddedInScreen.show();
                        }
                    }
				});
				actionBar.addChildren(action);
			}
			// Next appears while rows remain after this page. With 10 per page and 25 matches,
			// page 1 shows it since 20 < 25, but page 2 does not since 30 ≥ 25.
			if (startFrom * maxDocuments + maxDocuments < documentsCount) {
				Action action = new Action();
				Expression ex = new Expression();
				ex.setSlovak("Ďalší");
				ex.setEnglish("Next");
				action.setImageId(R.drawable.icon_arrow_right);
				action.setCommand(new Command() {
					public void execute() {
						startFrom++;
						ArrayList<String> sortings = query.getSort();
						defineQuery();
						query.setSort(sortings);
						if (!embedded) {
                            show();
                        } else {
                            embeddedInScreen.setStartFrom(startFrom);
                            embeddedInScreen.show();
                        }
                    }
				});
				actionBar.addChildren(action);
			}
		}
	}

	@Override
	public void defineContentScreen() {
		// Counted here for the standalone case; the embedded case counts in defineContent, before
		// its own defineActionsEnd call.
		documentsCount = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
        if (!embedded) {
            super.defineContentScreen();
        }
	}

	@Override
	public void defineContent() {
        if (!embedded) {
            super.defineContent();
        } else {
			documentsCount = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
        }
        // An embedded view writes into the host's action bar and body; without a host it logs and
        // adds nothing.
        if (embedded && embeddedInScreen != null) {
            actionBar = embeddedInScreen.actionBar;
            body = embeddedInScreen.body;
        } else if (embedded && embeddedInScreen == null) {
            Logger.log("Not defined embedded screen");
            return;
        }
        // Embedded views run the action steps themselves, after the count above, so the paging
        // buttons land in the host's action bar.
        if (embedded) {
            defineActionsStart();
            defineActions();
            defineActionsEnd();
        }
		if (content != null) {
			SubHeadline subHeadline = new SubHeadline();
			subHeadline.setContent(content);
			// The bottom margin is dropped when an image follows the heading.
			if (imageId != 0) {
				subHeadline.setHasMargin(false);
			}
			body.addChildren(subHeadline);
		}
		if (imageId != 0) {
			Image image = new Image();
			image.setBackgroundId(this.imageId);
			body.addChildren(image);
		}
		this.documentsCounter = 0;
        // documentsCounter counts every returned document, including those onRowDisplay rejects.
        for (final Document document : this.query.getDocuments()) {
			documentsCounter++;
            Link link = new Link();
			link.setContent(document.title.getValue().replace("\n", "<br>"));
            // An empty description leaves the second line hidden.
            if (!document.description.getValue().equals("")) {
                link.setSubContent(document.description.getValue().replace("\n", "<br>"));
			}

			if (this.iconId == 0) {
				link.setImageId(R.drawable.icon_document);
			} else {
				link.setImageId(this.iconId);
			}

			// Documents whose readers value is anything but {*} get a red bubble background.
			if (!document.readers.getValue().equals("{*}")) {
				link.setBackgroundId(R.drawable.bubble_red_dark);
			}

			link.setCommand(new Command() {
				public void execute() {
					try {
						// formClass must name a Form subclass with a public no-argument
						// constructor; a null class or any failure here is only logged.
						Form form = (Form) View.this.formClass.newInstance();
						form.setDocument(document);
						form.showAndRemember();
                    } catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (this.onRowDisplay(link, document))
                this.body.addChildren(link);
        }
		loadingFinished();
	}

	public void loadingFinished() { 
		// The message appears only when the query returned no documents, not when onRowDisplay hid
		// them all.
		if (documentsCounter == 0) {
			Expression empty = new Expression();
			empty.setSlovak("zatiaľ sa tu nenachádzajú žiadne dokumenty...");
			empty.setEnglish("there are no documents yet...");
			Text emptyText = new Text();
			emptyText.setContent(empty.getValue());
			this.body.addChildren(emptyText);
		}
		
	}

	/**
	 * Hook for subclasses to adjust or drop a row; returning false keeps the link out of the body.
	 */
	public boolean onRowDisplay(Link link, Document document) {
        return true;
    }

}
