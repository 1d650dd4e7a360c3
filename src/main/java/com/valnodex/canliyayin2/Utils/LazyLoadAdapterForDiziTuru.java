/*
 * Fills a ListView with series categories (DiziTuru). Each getView call inflates a dizituru_row,
 * shows the category's id, image name, order, name and series count, and loads its image by name.
 * Taps on the row, image, content area or name open DiziListActivity for that category with its id
 * and name. The row count is fixed from the list size when the adapter is built.
 */
package com.valnodex.canliyayin2.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodex.canliyayin2.DiziListActivity;
import com.valnodex.canliyayin2.Entities.DiziTuru;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.R;

import java.util.ArrayList;

public class LazyLoadAdapterForDiziTuru extends BaseAdapter {

    Common common;
	Context context;
    private Activity activity;
    private ArrayList<DiziTuru> diziTuruList;
    public  int diziTuruSayisi;
    public ImageLoader imageLoader;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater layoutInflater = null;
    private String SIMID ="";
    private int lastPosition = -1;

    /**
     * Keeps the given list and stores its size in diziTuruSayisi for getCount. An empty list gives
     * zero rows, and later changes to the list's length are not reflected in the count.
     */
    public LazyLoadAdapterForDiziTuru(Context c, Activity a, ArrayList<DiziTuru> diziTuruListesi) {
    	context = c;
        common = new Common(c);
         activity = a;
        diziTuruList =  diziTuruListesi;
         layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         diziTuruSayisi = diziTuruListesi.size();
         SIMID = common.getMySIMSerialNumber();
         imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public static class ViewHolder {
        RelativeLayout diziTuruRow;
        TextView diziTuruId;
        TextView diziTuruImageAdi;
        TextView diziTuruSira;

        RelativeLayout contentContainer;
       ImageView diziTuruImage;
        TextView diziTuruAdi;
        TextView diziTuruDiziSayisi;

    }

    /**
     * Returns the size captured in the constructor, not the current diziTuruList.size().
     */
    public int getCount() {
        return diziTuruSayisi;
    }

    /**
     * Returns the position itself rather than the DiziTuru at that position.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on every call and convertView is not read. The click listeners capture
     * position and read diziTuruList only when tapped, so they use the list's contents at tap
     * time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

           View vi = layoutInflater.inflate(R.layout.dizituru_row, null);
           ViewHolder holder= new ViewHolder();
        holder.diziTuruRow  =(RelativeLayout)vi.findViewById(R.id.DiziTuruRow);
        holder.diziTuruId  =(TextView)vi.findViewById(R.id.DiziTuruId);
               holder.diziTuruImageAdi=(TextView)vi.findViewById(R.id.DiziTuruImageAdi);
               holder.diziTuruSira=(TextView)vi.findViewById(R.id.DiziTuruSira);
               holder.contentContainer=(RelativeLayout)vi.findViewById(R.id.ContentContainer);
               holder.diziTuruImage=(ImageView) vi.findViewById(R.id.DiziTuruImage);
               holder.diziTuruAdi=(TextView)vi.findViewById(R.id.DiziTuruAdi);
               holder.diziTuruDiziSayisi=(TextView)vi.findViewById(R.id.DiziTuruDiziSayisi);

            	vi.setTag(holder);


        holder.diziTuruRow.setTag(String.valueOf( diziTuruList.get(position).getId()));
        holder.diziTuruId.setText(String.valueOf( diziTuruList.get(position).getId()));
        holder.diziTuruImageAdi.setText((diziTuruList.get(position).getImageAdi()));
        holder.diziTuruSira.setText(String.valueOf( diziTuruList.get(position).getSira()));

        holder.contentContainer.setTag(String.valueOf( diziTuruList.get(position).getId()));
        holder.diziTuruAdi.setText(diziTuruList.get(position).getAdi());
        // The series count is followed by a fixed suffix, so 12 is shown as "12 dizi".
        holder.diziTuruDiziSayisi.setText(String.valueOf(diziTuruList.get(position).getDiziSayisi())+" dizi");

        holder.diziTuruRow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DizileriListele(diziTuruList.get(position).getId(), diziTuruList.get(position).getAdi());
                    }
                }
        );

        holder.diziTuruImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DizileriListele(diziTuruList.get(position).getId(), diziTuruList.get(position).getAdi());
                    }
                }
        );

        holder.contentContainer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DizileriListele(diziTuruList.get(position).getId(), diziTuruList.get(position).getAdi());
                    }
                }
        );

        holder.diziTuruAdi.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DizileriListele(diziTuruList.get(position).getId(), diziTuruList.get(position).getAdi());
                    }
                }
        );

        // The URL is a fixed category image folder followed by the category's image name.
        imageLoader.DisplayImage("http://media.example/WCFCanliTVImages/DiziTuruImages/"+  diziTuruList.get(position).getImageAdi() , holder.diziTuruImage);

        // The animation follows the same rule as the series list. A position above the last one
        // built (e.g. 5 after 4) slides up from the bottom, and any other position slides down
        // from the top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        vi.startAnimation(animation);
        lastPosition = position;

        return vi;
    }

   /**
    * The category id is stored as a String extra (7 becomes "7") next to the name. It therefore
    * has to be read back with a String getter, unlike the int series id used by the series
    * adapter.
    */
   private void DizileriListele(int _diziTuruId, String _diziTuruAdi){
       Intent intent = new Intent(context, DiziListActivity.class);
       intent.putExtra("diziTuruId", String.valueOf(_diziTuruId));
       intent.putExtra("diziTuruAdi", _diziTuruAdi);
        context.startActivity(intent);
   }

    private class OnItemClickListener  implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            MainActivity mainActivity = (MainActivity)activity;


        }
    }

}
