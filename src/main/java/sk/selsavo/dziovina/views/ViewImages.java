/*
 * Lists image documents 20 per page and gives any logged-in profile, whatever its state, a button
 * that opens an editable FormImage. Each row decodes the document's Base64 "image" text into an
 * Android Bitmap, attaches it to the link, and then hands the row to View's default rendering.
 */
package sk.selsavo.dziovina.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormImage;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewImages extends View
	{
	public ViewImages()
		{
		this.form = "Image";
		final Expression e = new Expression();
		e.setSlovak("zoznam obrázkov");
		e.setEnglish("list of images");
		this.content = e.getValue();
		this.formClass = FormImage.class;
		this.iconId = R.drawable.icon_images;
		setMaxDocuments(20);
		defineQuery();
		}

	@Override
	public void defineContentScreen()
		{
		final Expression e = new Expression();
		e.setSlovak("obrázky...");
		e.setEnglish("images...");
		setDescription(e.getValue());
		super.defineContentScreen();
		}

	@Override
	public void defineActions()
		{
		super.defineActions();
		final Document userProfile = ActivityDziovina.getUserProfile();
		// No state check here: any non-null profile may add an image.
		if (userProfile != null)
			{
			final Action a = new Action();
			final Expression e = new Expression();
			e.setSlovak("Obrázok");
			e.setEnglish("Image");
			a.setContent(e.getValue());
			a.setImageId(R.drawable.icon_new);
			a.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					final FormImage f = new FormImage();
					f.setEditable(true);
					f.showAndRemember();
					}
				});
			this.actionBar.addChildren(a);
			}
		}

	@Override
	public boolean onRowDisplay(final Link l, final Document d)
		{
		// Stays null when the "image" property is missing or empty, so such rows get no bitmap.
		Bitmap bm = null;
		if ((d.getProperty("image") != null) && (d.getProperty("image").getValueAsText() != ""))
			{
			final String btext = d.getProperty("image").getValueAsText();
			// Decodes with Base64.DEFAULT, then hands the whole byte array to
			// BitmapFactory.decodeByteArray. That call returns null for bytes that are not a
			// decodable image, which leaves the row without a picture.
			final byte[] btext2 = Base64.decode(btext, Base64.DEFAULT);
			bm = BitmapFactory.decodeByteArray(btext2, 0, btext2.length);
			}
		l.setBitmap(bm);
		// Defers to View's own row handling after the bitmap is set, so the default content still
		// appears.
		return super.onRowDisplay(l, d);
		}
	}
