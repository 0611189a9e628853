/*
 * Collects filter and ordering settings for a document search and turns them into an SQL WHERE
 * condition and an ORDER BY list. Callers set forms, state, parent, text searches, property
 * filters and access flags, then call getDocuments. getDocuments joins the sort entries with
 * commas and passes them, the condition from getQuery and the limit to
 * Document.loadDocumentsByQuery. A custom query replaces every other filter, while the sort list
 * is kept apart and rebuilt by the setSorting methods, each of which clears it first.
 */
package sk.selsavo.framework_ng.basics;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Logger;

public class Query {
    private ArrayList<String> forms = new ArrayList<>();
    private ArrayList<String> sort = new ArrayList<>();
    /**
     * Properties matched against stored content; propertyFilterMode is placed between them exactly
     * as written, so AND requires every match and OR any one.
     */
    private ArrayList<Property> propertyFilter = new ArrayList<>();
    private String propertyFilterMode = "AND";
    /**
     * Boxed so that null means no state filter; getState still reports 0 in that case.
     */
    private Integer state;
    private String limit = null;
    private String parent = null;
    /**
     * When set, getQuery returns it as is and ignores every other filter field.
     */
    private String customQuery = null;
    private boolean includeDeleted = false;
    private boolean onlyPersonal = true;
    private String searchTitle;
    private PropertyText searchContent;
    public String additionalQuery; // extra condition, appended with " AND "
    /**
     * Read only while a setSorting method runs; the constructor builds the default order before
     * this can be set, so set it first and then call a setSorting method.
     */
    public boolean categoriseByEditor = false;

    public Query() {
        setSortingDefault();
    }

    public ArrayList<String> getSort() {
        return sort;
    }

    public void setSort(ArrayList<String> sort) {
        this.sort = sort;
    }

    public int getState() {
        return state == null ? 0 : state;
    }

    public void setState (int state) {
        this.state = state;
    }

    public void addForm (String form) {
        forms.add(form);
    }

    public void addPropertyFilter (Property property) {
        propertyFilter.add(property);
    }

    public String getPropertyFilterMode() {
        return propertyFilterMode;
    }

    public void setPropertyFilterMode(String propertyFilterMode) {
        this.propertyFilterMode = propertyFilterMode;
    }

    /**
     * Stored as one entry, e.g. addSort("title", "COLLATE UNICODE ASC") gives "title COLLATE
     * UNICODE ASC".
     */
    public void addSort (String column, String order) {
        // order maybe "ASC" or "DESC"
        sort.add(column + " " + order);
    }

    public boolean isIncludeDeleted() {
        return includeDeleted;
    }

    public void setIncludeDeleted(boolean includeDeleted) {
        this.includeDeleted = includeDeleted;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isOnlyPersonal() {
        return onlyPersonal;
    }

    public void setOnlyPersonal(boolean onlyPersonal) {
        this.onlyPersonal = onlyPersonal;
    }

    public String getCustomQuery() {
        return customQuery;
    }

    public void setCustomQuery(String customQuery) {
        this.customQuery = customQuery;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public PropertyText getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(PropertyText searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * Orders by editors (only when categoriseByEditor), then the sort column, then both title
     * columns with the current language's column first, then creation time; with LANGUAGE "en"
     * this gives sort ASC, title_en COLLATE UNICODE ASC, title COLLATE UNICODE ASC, created ASC.
     */
    public void setSortingDefault () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("sort", "ASC");
        if (ApplicationFrameworkNg.LANGUAGE.equals("en")) {
            addSort("title_en", "COLLATE UNICODE ASC");
            addSort("title", "COLLATE UNICODE ASC");
        } else {
            addSort("title", "COLLATE UNICODE ASC");
            addSort("title_en", "COLLATE UNICODE ASC");
        }
        addSort("created", "ASC");
    }

    /**
     * Like the default, but titles and created descend while the sort column still ascends.
     */
    public void setSortingTitleDesc () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("sort", "ASC");
        if (ApplicationFrameworkNg.LANGUAGE.equals("en")) {
            addSort("title_en", "COLLATE UNICODE DESC");
            addSort("title", "COLLATE UNICODE DESC");
        } else {
            addSort("title", "COLLATE UNICODE DESC");
            addSort("title_en", "COLLATE UNICODE DESC");
        }
        addSort("created", "DESC");
    }

    public void setSortingDescriptionAsc () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("sort", "ASC");
        if (ApplicationFrameworkNg.LANGUAGE.equals("en")) {
            addSort("description_en", "COLLATE UNICODE ASC");
            addSort("description", "COLLATE UNICODE ASC");
        } else {
            addSort("description", "COLLATE UNICODE ASC");
            addSort("description_en", "COLLATE UNICODE ASC");
        }
        addSort("created", "DESC");
    }

    /**
     * Newest modification first, then titles ascending; this variant has no sort column entry.
     */
    public void setSortingModified () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("modified", "DESC");
        if (ApplicationFrameworkNg.LANGUAGE.equals("en")) {
            addSort("title_en", "COLLATE UNICODE ASC");
            addSort("title", "COLLATE UNICODE ASC");
        } else {
            addSort("title", "COLLATE UNICODE ASC");
            addSort("title_en", "COLLATE UNICODE ASC");
        }
    }

    public void setSortingModifiedAsc () {
        sort.clear();
        addSort("modified", "ASC");
    }

    public void setSortingCreated () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("created", "DESC");
    }

    public void setSortingCreatedAsc () {
        sort.clear();
        if (categoriseByEditor) {
            addSort("editors", "ASC");
        }
        addSort("created", "ASC");
    }

    /**
     * Builds the condition by appending clauses, each joined with AND once something is already
     * present. String values are embedded as SQL literals with every single quote doubled, e.g.
     * parent O'Neil becomes 'O''Neil'.
     */
    public String getQuery () {
        if (customQuery != null) {
            return customQuery;
        }

        String query = "";
        // queryForm
        for (String form : forms) {
            if (!query.equals("")) {
                query += " OR ";
            }
            query += "form = '" + form.replace("'", "''") + "'";
        }
        if (!query.equals("")) {
            query = "(" + query + ")";
        }

        // queryState
        if (!includeDeleted) {
            if (!query.equals("")) {
                query += " AND ";
            }
            // Rows with state -1 are left out unless includeDeleted is set, independently of the
            // explicit state filter below.
            query += "state != -1 ";
        }
        // Only a state set through setState adds this clause; the null default adds nothing.
        if (state != null) {
            if (!query.equals("")) {
                query += " AND ";
            }
            query += "state = " + state;
        }

        // queryParent
        if (parent != null) {
            if (!query.equals("")) {
                query += " AND ";
            }
            query += "parent = '" + parent.replace("'", "''") + "' ";
        }

        // queryTitle
        if (searchTitle != null) {
            if (!query.equals("")) {
                query += " AND ";
            }
            // Substring match: the text is wrapped in % wildcards, so abc matches any title
            // containing abc.
            query += "title LIKE '%" + searchTitle.replace("'", "''") + "%'";
        }

        // queryContent
        if (searchContent != null) {
            if (!query.equals("")) {
                query += " AND ";
            }
            // Matches the property's tagged form inside content: for a PropertyText named note
            // with value x, the pattern is %<note:PropertyText>%x%</note>%, with x first passed
            // through Property.getSafeText.
            query += "content LIKE '%<" + searchContent.getName() + ":PropertyText>%" + Property.getSafeText(searchContent.getValueAsText()).replace("'", "''") + "%</" + searchContent.getName() + ">%'";
        }

        String propertyFilterQuery = "";
        // Each filter property is matched by its storable text anywhere in content; the group is
        // parenthesised so an OR mode stays inside it.
        for (Property property : propertyFilter) {
            if (!propertyFilterQuery.equals("")) {
                propertyFilterQuery += " " + propertyFilterMode + " ";
            }
            propertyFilterQuery += "content LIKE '%" + property.getStorableText().replace("'", "''") + "%'";
        }
        if (!propertyFilterQuery.equals("")) {
            if (!query.equals("")) {
                query += " AND ";
            }
            query += "( " + propertyFilterQuery + ")";
        }

        // onlyPersonal
        if (onlyPersonal) {
            // Documents whose readers or editors contain the public tag always qualify. The
            // private tag counts only when the current user has a profile. The user's name in
            // braces is matched case-insensitively, because both sides are lowered.
            String accessQuery = "(readers LIKE '%" + Form.TAG_ACCESS_PUBLIC + "%'";
            accessQuery += " OR editors LIKE '%" + Form.TAG_ACCESS_PUBLIC + "%'";
            if (ForActivity.currentUserHasProfile) {
                accessQuery += " OR readers LIKE '%" + Form.TAG_ACCESS_PRIVATE + "%'";
                accessQuery += " OR editors LIKE '%" + Form.TAG_ACCESS_PRIVATE + "%'";
            }
            if (!ForActivity.getCurrentUserName().isEmpty()) {
                accessQuery += " OR LOWER(readers) LIKE '%{" + ForActivity.getCurrentUserName().toLowerCase().replace("'", "''") + "}%'";
                accessQuery += " OR LOWER(editors) LIKE '%{" + ForActivity.getCurrentUserName().toLowerCase().replace("'", "''") + "}%'";
            }

            accessQuery += ")";
            if (!query.isEmpty()) {
                query += " AND ";
            }
            query += accessQuery;
        }

        if (additionalQuery != null) {
            if (!query.isEmpty()) {
                query += " AND ";
            }
            query += additionalQuery;
        }

        // Null rather than an empty string when no clause applied, which needs customQuery unset,
        // includeDeleted true, onlyPersonal false and no other filter set.
        if (query.isEmpty()) {
            return null;
        } else {
            if (ApplicationFrameworkNg.LOG_QUERY) {
                Logger.log("Query = " + query);
            }
            return query;
        }
    }

    /**
     * Joins the sort entries with ", " into an ORDER BY list, e.g. [sort ASC, created ASC] gives
     * "sort ASC, created ASC"; an empty list becomes null.
     */
    public ArrayList<Document> getDocuments () {
        String sort = "";
        for (String line : this.sort) {
            if (!sort.equals("")) {
                sort += ", ";
            }
            sort += line;
        }
        if (sort.equals("")) {
            sort = null;
        }

        return Document.loadDocumentsByQuery(getQuery(), sort, limit, true);
    }
}
