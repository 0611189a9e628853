/*
 * Collects filters and sort keys through setters, then builds a WHERE clause and an ORDER BY list
 * for the Document loaders. getQuery returns customQuery if one is set; otherwise it ANDs together
 * the form alternatives, the deleted-state exclusion, an exact state, the parent, content matches
 * for property filters and the reader/editor visibility test. getDocuments joins the sort keys and
 * loads documents with afterLoad run.
 */
package sk.selsavo.framework.basics;

import java.util.ArrayList;

import sk.selsavo.dziovina.ActivityDziovina;

public class Query {
	
	private ArrayList<String> forms;
	/**
	 * A null state means no exact-state condition is added.
	 */
	private Integer state;
	private ArrayList<String> sort;
	private ArrayList<Property> propertyFilter;
	private String limit;
	/**
	 * When set, it replaces the whole WHERE clause; the other filters are ignored, but sort and
	 * limit still apply.
	 */
	private String customQuery; // elevates query over all
	private String parent;
	private boolean includeDeleted;
	/**
	 * Defaults to true, which keeps only documents whose readers or editors contain "*" or the
	 * current user.
	 */
	private boolean onlyPrivate; // show only derived from editors or readers?
	
	public Query() {
		super();
		
		this.forms = new ArrayList<String>();
		this.sort = new ArrayList<String>();
		this.propertyFilter = new ArrayList<Property>();
		this.limit = null;
		this.parent = null;
		this.customQuery = null;
		this.includeDeleted = false;
		this.onlyPrivate = true;
		// Every new Query starts with the default sort: sort, then title, then created.
		this.setSortingDefault();
	}

	/**
	 * Doubles single quotes so the text can be placed inside an SQL string literal.
	 */
	private static String escapeSql(String text) {
		return text == null ? null : text.replace("'", "''");
	}

	public ArrayList<String> getSort() {
		return sort;
	}

	public void setSort(ArrayList<String> sort) {
		this.sort = sort;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = new Integer(state);
	}

	public void addForm(String form) {
		this.forms.add(form);
	}
	
	public void addPropertyFilter(Property property) {
		this.propertyFilter.add(property);
	}
	
	/**
	 * Entries are used in the order added; sortOrder may carry a collation, as in "COLLATE UNICODE
	 * ASC".
	 */
	public void addSort(String columnName, String sortOrder) {
		this.sort.add(columnName + " " + sortOrder);
	}

	public boolean isIncludeDeleted() {
		return includeDeleted;
	}

	public void setIncludeDeleted(boolean deleted) {
		this.includeDeleted = deleted;
	}
	
	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}	

	public boolean isOnlyPrivate() {
		return onlyPrivate;
	}

	public void setOnlyPrivate(boolean onlyPrivate) {
		this.onlyPrivate = onlyPrivate;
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

	public void setSortingDefault() {
		this.sort.clear();
		this.addSort("sort", "ASC");
		this.addSort("title", "COLLATE UNICODE ASC");		
		this.addSort("created", "ASC");
	}

	public void setSortingTitleDesc() {
		this.sort.clear();
		this.addSort("sort", "ASC");
		this.addSort("title", "COLLATE UNICODE DESC");		
		this.addSort("created", "DESC");
	}
	
	public void setSortingModified() {
		this.sort.clear();
		this.addSort("modified", "DESC");
		this.addSort("title", "COLLATE UNICODE ASC");
	}
	
	public void setSortingCreated() {
		this.sort.clear();
		this.addSort("created", "DESC");
	}
	
	public void setSortingCreatedAsc() {
		this.sort.clear();
		this.addSort("created", "ASC");
	}

	/**
	 * With forms "a" and "b" and the other defaults, the result is "(form = 'a' OR form = 'b') AND
	 * state != -1 AND (readers LIKE '%{*}%' OR ...)". Returns null only when no condition was
	 * produced.
	 */
	public String getQuery() {
		if(this.customQuery != null) {
			return this.customQuery;
		} else {
			String query = "";
			
			for(String f : this.forms) {
				if(!query.equals("")) {
					query += " OR ";
				}
				
				query += Document.PROPERTY_NAME_FORM + " = '" + escapeSql(f) + "'";
			}
			
			if(!query.equals("")) {
				query = "(" + query + ")";
			}
			
			if(!this.includeDeleted) {
				if(!query.equals("")) {
					query += " AND ";
				}
				
				// Documents soft-deleted by Document.delete carry state -1 and are excluded here.
				query += Document.PROPERTY_NAME_STATE + " != " + Document.DOCUMENT_STATE_DELETED + " ";
			}
			
			if(this.state != null) {
				if(!query.equals("")) {
					query += " AND ";
				}
				
				query += Document.PROPERTY_NAME_STATE + " = " + this.state;
			}
			
			if(this.parent != null) {
				if(!query.equals("")) {
					query += " AND ";
				}
				
				query += Document.PROPERTY_NAME_PARENT + " = '" + escapeSql(this.parent) + "' ";
			}
			
			String propertyQuery = "";
			
			for(Property p : this.propertyFilter) {
				if(!propertyQuery.equals("")) {
					propertyQuery += " AND ";
				}
				
				// The whole storable line of the property is matched as a substring of content, so
				// name, class and value text must all agree with what Element.getContent wrote.
				propertyQuery += Document.PROPERTY_NAME_CONTENT + " LIKE '%" + escapeSql(p.getStorableText()) + "%'";
			}
			
			if(!propertyQuery.equals("")) {
				if(!query.equals("")) {
					query += " AND ";
				}
				
				query += propertyQuery;
			}
			
			if(this.onlyPrivate) {
				String privateQuery = "(" + Document.PROPERTY_NAME_READERS + " LIKE '%{*}%'";
				privateQuery += " OR " + Document.PROPERTY_NAME_EDITORS + " LIKE '%{*}%'";
				
				// The lowercased user name is compared with the lowercased column text; with an
				// empty user name only the "{*}" entries can match.
				if(!ActivityDziovina.getCurrentUserName().equals("")) {
					privateQuery += " OR LOWER(" + Document.PROPERTY_NAME_READERS + ") LIKE '%{" + escapeSql(ActivityDziovina.getCurrentUserName().toLowerCase()) + "}%'";
					privateQuery += " OR LOWER(" + Document.PROPERTY_NAME_EDITORS + ") LIKE '%{" + escapeSql(ActivityDziovina.getCurrentUserName().toLowerCase()) + "}%'";
				}
				
				privateQuery += ")"; 
				
				if(!query.equals("")) {
					query += " AND ";
				}
				
				query += privateQuery;
			}
			
			if(query.equals("")) {
				query = null;
			}
			
			return query;
		}
	}
	
	/**
	 * Joins sort entries with ", ", so the default becomes "sort ASC, title COLLATE UNICODE ASC,
	 * created ASC". An empty sort list becomes null, which makes the loader fall back to "title
	 * ASC".
	 */
	public ArrayList<Document> getDocuments() {
		String sortOrder = "";
		
		for(String s : this.sort) {
			if(!sortOrder.equals("")) {
				sortOrder += ", ";
			}
			
			sortOrder += s;
		}
		
		if(sortOrder.equals("")) {
			sortOrder = null;
		}
		
		return Document.loadDocumentsByQuery(this.getQuery(),
				sortOrder, this.limit, true);
	}
}
