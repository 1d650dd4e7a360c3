package com.valnodex.canliyayin2.Utils;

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

public class LazyLoadAdapterForKanalList  extends BaseAdapter{
	 Context context;

	    private Activity activity;
	    private String SIMID="";
	    /**
	     * Each adapter keeps the inflater of its own activity.
	     */
	    private LayoutInflater layoutInflater = null;

	    public ImageLoader imageLoader;
	    private ArrayList<Kanal> kanalList;

	    /**
	     * Snapshot of the list size taken in the constructor; getCount returns it, so items added
	     * to the list later are not counted.
	     */
	    public int kanalSayisi;

	    Common common ;
	    /**
	     * Holds the views of one row and is stored as the row's tag.
	     */
	    public static class ViewHolder {
	        public RelativeLayout btnKanal;
	        public ImageView imgKanal;
	        public TextView txtKanalAdi;
	        public TextView txtYayinTipiId;
	        public TextView txtSonGuncellemeZamani;
	    }

	    public LazyLoadAdapterForKanalList(Context c, Activity a, ArrayList<Kanal> kanalListesi) {
	        this.context = c;
	        common= new Common(context);
	        activity = a;
	        kanalList = kanalListesi;
	        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        kanalSayisi = kanalListesi.size();
	        SIMID = common.getMySIMSerialNumber();
	        imageLoader = new ImageLoader(activity.getApplicationContext());
	    }
	    private class OnItemClickListener implements View.OnClickListener {
	        private int mPosition;

	        OnItemClickListener(int position) {
	            mPosition = position;
	        }

	        @Override
	        public void onClick(View v) {
	        	MainActivity mainActivity = (MainActivity) activity;

	        }
	    }
	    @Override
	    public int getCount() {
	        return kanalSayisi;
	    }

	    @Override
	    public Object getItem(int i) {
	        // Returns the position itself, not the Kanal at that position.
	        return i;
	    }

	    @Override
	    public long getItemId(int i) {
	        return i;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        // A fresh row is inflated on every call and convertView is not reused, so each row
	        // gets its own new holder and click listener.
	        View vi = layoutInflater.inflate(R.layout.kanal_button, null);
	        final ViewHolder holder = new ViewHolder();
	        holder.imgKanal = (ImageView) vi.findViewById(R.id.imgKanal);
	        holder.txtKanalAdi = (TextView) vi.findViewById(R.id.txtKanalAdi);
	        holder.btnKanal = (RelativeLayout) vi.findViewById(R.id.btnKanal);
	        holder.txtYayinTipiId = (TextView) vi.findViewById(R.id.txtYayinTipiId);
	        holder.txtSonGuncellemeZamani = (TextView) vi.findViewById(R.id.txtSonGuncellemeZamani);
	        vi.setTag(holder);
	        holder.txtKanalAdi.setText(kanalList.get(position).getAdi());
	        // the channel URL travels with the button as its tag, prefixed with "url="
	        holder.btnKanal.setTag("url="+kanalList.get(position).getKanalUrl());
	        holder.txtYayinTipiId.setText(String.valueOf(kanalList.get(position).getYayinTipiId()));
	        holder.txtSonGuncellemeZamani.setText(kanalList.get(position).getSonGuncellemeZamani());
	        holder.btnKanal.setOnClickListener(new View.OnClickListener() {
	        	
	            public void onClick(View v) {
	                // position is final and captured by the listener, so the click always reads
	                // the channel that was bound to this row.
	                int yayinTipiId = kanalList.get(position).getYayinTipiId();
	                // Recovers the URL by stripping only the leading "url=" from the tag, so a
	                // channel URL that itself contains "url=" arrives whole.
	                String kanalUrl = v.getTag().toString().replaceFirst("^url=", "");
	                if (yayinTipiId == 1) {
	                    if(kanalUrl.contains("mms://")){
	                        Uri stream = Uri.parse(kanalUrl);
	                        Intent videointent = new Intent(Intent.ACTION_VIEW, stream);
	                        try {
	                            context.startActivity(videointent);
	                        } catch (ActivityNotFoundException e) {
	                            Toast.makeText(context, "Bu yayını açabilecek bir uygulama bulunamadı.", Toast.LENGTH_LONG).show();
	                        }
	                    }else{
	                        // vitamioActivity receives the name, URL, category id, channel id and
	                        // order value as extras under the keys listed.
	                        Intent intent = new Intent(context, vitamioActivity.class);
	                        intent.putExtra("kanalAdi", kanalList.get(position).getAdi());
	                        intent.putExtra("url", kanalUrl);
	                        intent.putExtra("kategoriId", kanalList.get(position).getKategoriId());
	                        intent.putExtra("kanalId", kanalList.get(position).getId());
	                        intent.putExtra("sira", kanalList.get(position).getSira());
	                        context.startActivity(intent);
	                    }
	                } else {
	                    // Any type id other than 1 (for example 0 or 2) opens WebTvActivity with
	                    // only the name and URL.
	                    Intent intent = new Intent(context, WebTvActivity.class);
	                    intent.putExtra("kanalAdi", kanalList.get(position).getAdi());
	                    intent.putExtra("url", kanalUrl);
	                    context.startActivity(intent);
	                }
	            }
	        });
	        // The channel's image file name is appended to a fixed server folder to form the full
	        // image address.
	        imageLoader.DisplayImage("http://media.example/WCFCanliTVImages/KanalImages/" + kanalList.get(position).getImageUrl(), holder.imgKanal);
	        // Example: with lastPosition at 4, showing position 5 uses up_from_bottom, while
	        // scrolling back to 3 uses down_from_top. Because lastPosition starts at -1, the first
	        // row, position 0, slides up from the bottom.
	        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
	        vi.startAnimation(animation);
	        lastPosition = position;
	        return vi;
	    }

	    /**
	     * Shared across getView calls and updated after each row is shown; it is the only state
	     * the animation direction depends on.
	     */
	    private int lastPosition = -1;
}
