/*
 * Fills a list of channels, where each row shows a channel name and a remote image, and starts
 * playback when a row is tapped. The tapped row's tag holds the stream URL with a "url=" prefix,
 * which the handler strips before choosing a player from the channel's broadcast type and URL
 * scheme. Rows are built fresh for each position and animated according to whether the list is
 * moving forward or back.
 */
package com.valnodex.canliyayin2.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.R;
import com.valnodex.canliyayin2.WebTvActivity;
import com.valnodex.canliyayin2.vitamioActivity;

import java.util.ArrayList;

public class LazyLoadAdapterForSearchKanalList extends BaseAdapter
{
	private Activity activity;
	private ArrayList<Kanal> kanalList;
	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater layoutInflater = null;
	public ImageLoader imageLoader;
	/**
	 * Taken once in the constructor, so getCount does not see later changes to the list.
	 */
	public int kanalSayisi;
	private String SIMID = "";
	Context context;
	Common common;
	/**
	 * Position of the last row built; -1 makes the first row built (position 0) count as moving
	 * down the list.
	 */
	private int lastPosition=-1;

	public LazyLoadAdapterForSearchKanalList(Context c,Activity a, ArrayList<Kanal> kanalListesi)
	{
		context= c;
		common=new Common(c);
		activity=a;
		kanalList=kanalListesi;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		kanalSayisi=kanalListesi.size();
		SIMID =common.getMySIMSerialNumber();
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount()
	{
		return kanalSayisi;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the Kanal.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView,ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is never reused, so each listener is
		// bound to exactly one row view.
		View vi = layoutInflater.inflate(R.layout.kanal_button, null);
		final ViewHolder holder = new ViewHolder();
		holder.imgKanal =(ImageView)vi.findViewById(R.id.imgKanal);
		holder.txtKanalAdi=(TextView)vi.findViewById(R.id.txtKanalAdi);
		holder.btnKanal=(RelativeLayout)vi.findViewById(R.id.btnKanal);
		vi.setTag(holder);		
		holder.txtKanalAdi.setText(kanalList.get(position).getAdi());
		holder.btnKanal.setTag("url="+ kanalList.get(position).getKanalUrl());
		holder.btnKanal.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				int yayinTipiId=kanalList.get(position).getYayinTipiId();
				String kanalUrl=v.getTag().toString().replaceFirst("^url=", "");
				if(yayinTipiId==1)
				{
					if(kanalUrl.contains("mms://"))
					{
						Uri stream = Uri.parse(kanalUrl);
						Intent videointent = new Intent(Intent.ACTION_VIEW, stream);
						try {
							context.startActivity(videointent);
						} catch (ActivityNotFoundException e) {
							// When no installed app handles the mms URI, a Toast reports it
							// instead of a dialog.
							Toast.makeText(context, "Bu yayını açabilecek bir uygulama bulunamadı.", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Intent intent = new Intent(context,vitamioActivity.class);
						intent.putExtra("kanalAdi", kanalList.get(position).getAdi());
						intent.putExtra("url", kanalUrl);
						intent.putExtra("kategoriId",kanalList.get(position).getKategoriId());
						intent.putExtra("kanalId",kanalList.get(position).getId());
						intent.putExtra("sira",kanalList.get(position).getSira());
						context.startActivity(intent);
					}
				}
				else
				{
					Intent intent = new Intent(context,WebTvActivity.class);
					intent.putExtra("kanalAdi", kanalList.get(position).getAdi());
					intent.putExtra("url", kanalUrl);
					context.startActivity(intent);
				}
			}
		});
		imageLoader.DisplayImage("http://images.example/WCFCanliTVImages/KanalImages/" +kanalList.get(position).getImageUrl(),holder.imgKanal);
		// Moving to a higher position than the previous row plays up_from_bottom; a lower or equal
		// position plays down_from_top.
		final Animation animation = AnimationUtils.loadAnimation(context,
				(position > lastPosition) ? R.anim.up_from_bottom
						: R.anim.down_from_top);
		vi.startAnimation(animation);
		lastPosition=position;
		return vi;
	}
	public static class ViewHolder
	{
		public RelativeLayout btnKanal;
		public TextView txtKanalAdi;
		public ImageView imgKanal;
	}

	private class OnItemClickListener  implements View.OnClickListener{           
		private int mPosition;
		OnItemClickListener(int position){
			mPosition = position;
		}
		@Override
		public void onClick(View v)
		{
			MainActivity activity=(MainActivity)LazyLoadAdapterForSearchKanalList.this.activity;
		}  
	}
}
