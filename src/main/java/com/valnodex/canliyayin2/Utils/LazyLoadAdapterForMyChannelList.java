/*
 * Fills a list of saved channels, where each row shows a channel name and a remote image, and
 * routes taps and long presses on that row. A tap reads the stream URL back from the row's tag and
 * starts one of three players, chosen by the channel's broadcast type and URL scheme. A long press
 * opens a menu dialog whose buttons lead to further dialogs: set a password, remove a password
 * after answering the stored secret question, or remove the channel from the saved list. All of
 * these go through the one DbHandler created in the constructor. Messages from these dialog flows,
 * and from a failed mms launch, are shown through ShowMessage.
 */
package com.valnodex.canliyayin2.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodex.canliyayin2.Entities.Kanal;
import com.valnodex.canliyayin2.Entities.KanalSifre;
import com.valnodex.canliyayin2.MainActivity;
import com.valnodex.canliyayin2.MyChannelListActivity;
import com.valnodex.canliyayin2.R;
import com.valnodex.canliyayin2.WebTvActivity;
import com.valnodex.canliyayin2.vitamioActivity;

import java.util.ArrayList;

public class LazyLoadAdapterForMyChannelList extends BaseAdapter
{
	private Activity activity;
	private ArrayList<Kanal> kanalList;
	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater layoutInflater = null;
	public ImageLoader imageLoader;
	/**
	 * Item count, taken once in the constructor, so getCount does not see later changes to the
	 * list; this is why deleting a channel restarts the activity instead of refreshing the
	 * adapter.
	 */
	public int kanalSayisi;
	private String SIMID = "";
	DbHandler dal;
	Context context;
	Common common;
	/**
	 * Position of the most recent row built by getView; it starts at -1, so the first row built
	 * (position 0) counts as moving down the list.
	 */
	private int lastPosition=-1;

	public LazyLoadAdapterForMyChannelList(Context c,Activity a, ArrayList<Kanal> kanalListesi)
	{
		context= c;
		// One database handle per adapter, shared by the password and delete callbacks created in
		// getView.
		dal=new DbHandler(c,ApplicationStateManager.LocalDbName,null,ApplicationStateManager.LocalDbVersion);
		common=new Common(c);
		activity=a;
		kanalList=kanalListesi;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		kanalSayisi=kanalListesi.size();
		SIMID = common.getMySIMSerialNumber();
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return kanalSayisi;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Kanal, so callers get an Integer equal to the
		// argument.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView,ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is never reused, so each holder and
		// its listeners belong to exactly one row view.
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
					// mms streams are handed to whatever external app handles ACTION_VIEW for that
					// URI; if no app handles it, a message says so.
					if(kanalUrl.contains("mms://"))
					{
						Uri stream = Uri.parse(kanalUrl);
						Intent videointent = new Intent(Intent.ACTION_VIEW, stream);
						try {
							context.startActivity(videointent);
						} catch (ActivityNotFoundException e) {
							ShowMessage("Dikkat", "Bu yayını açabilecek bir uygulama bulunamadı.");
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
		holder.btnKanal.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				final String kanalAdi=kanalList.get(position).getAdi();
				// The menu layout carries both password buttons, and only one of them is made
				// visible, depending on whether a password record exists for this channel id.
				View promptView = layoutInflater.inflate(R.layout.popup_kanal_menu, null);
				final Dialog dialog =new Dialog(context);
				final View vDivider=promptView.findViewById(R.id.dividerlastKanal);
				TextView title=(TextView)promptView.findViewById(R.id.txtContextMenuBaslikKanal);
				title.setText(kanalAdi);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(promptView);
				final int kanalId=kanalList.get(position).getId();
				final RelativeLayout btnSifrele=(RelativeLayout)promptView.findViewById(R.id.btnSifreleKanal);
				// With a password present, the set button is hidden and the divider shown; without
				// one, the divider and the remove-password button further down are both hidden.
				if(KanalSifreli(kanalId))
				{
					btnSifrele.setVisibility(View.GONE);
					vDivider.setVisibility(View.VISIBLE);
				}
				else
				{
					btnSifrele.setVisibility(View.VISIBLE);
					vDivider.setVisibility(View.GONE);
					btnSifrele.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							View promptSifrele = layoutInflater.inflate(R.layout.popup_kanal_sifrele, null);
							final Dialog dialogSifrele =new Dialog(context);
							final TextView titleSifrele=(TextView)promptSifrele.findViewById(R.id.txtContextMenuBaslikKanal);
							titleSifrele.setText(kanalAdi+" Şifrelemek Üzeresiniz");
							dialogSifrele.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogSifrele.setContentView(promptSifrele);
							Button btnSifreKoy=(Button)promptSifrele.findViewById(R.id.btnSifreleKanal);
							btnSifreKoy.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									KanalSifre sifre =new KanalSifre();
									EditText sifre1=(EditText)promptSifrele.findViewById(R.id.txtSifre1Kanal);
									EditText sifre2=(EditText)promptSifrele.findViewById(R.id.txtSifre2Kanal);
									String sifre1Value=sifre1.getText().toString();
									String sifre2Value=sifre2.getText().toString();
									// Only the two password fields are compared; two empty fields
									// count as equal and go on to be saved.
									if(!sifre1Value.equals(sifre2Value))
									{
										ShowMessage("Şifre Hatası", "Şifrenizi İkinci kez yazarken yanlış yazdınız.");
									}
									else
									{
										EditText gizliSoru=(EditText)promptSifrele.findViewById(R.id.txtGizliSoruKanal);
										EditText gizliCevap=(EditText)promptSifrele.findViewById(R.id.txtGizliSoruCevabiKanal);
										// The record ties the password, secret question and answer
										// to this channel id; after saving, both the form and the
										// menu are closed before the confirmation message opens.
										sifre.setKanalId(kanalId);
										sifre.setKanalSifre(sifre1.getText().toString());
										sifre.setGizliSoru(gizliSoru.getText().toString());
										sifre.setGizliCevap(gizliCevap.getText().toString());
										dal.AddKanalSifre(sifre);
										dialog.cancel();
										dialog.dismiss();
										dialogSifrele.cancel();
										dialogSifrele.dismiss();
										ShowMessage("Şifreleme Metodu", "Bu kanalı tekrar izlemek istediğinizde artık şifre sorulacak.");
									}
								}
							});
							Button btnSifrelemektenVazgec=(Button)promptSifrele.findViewById(R.id.btnSifrelemektenVazgecKanal);
							btnSifrelemektenVazgec.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dialogSifrele.cancel();
									dialogSifrele.dismiss();
								}
							});

							ImageButton btnSifrelemektenVazgecCarpi=(ImageButton)promptSifrele.findViewById(R.id.btnSifrelemektenVazgecCarpiKanal);
							btnSifrelemektenVazgecCarpi.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dialogSifrele.cancel();
									dialogSifrele.dismiss();
								}
							});

							// Unlike the delete confirmation, this form can be closed by touching
							// outside it.
							dialogSifrele.setCanceledOnTouchOutside(true);
							dialogSifrele.show();
						}
					});
				}

				RelativeLayout btnDelete=(RelativeLayout)promptView.findViewById(R.id.btnDeleteKanal);
				btnDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						View promptConfirm = layoutInflater.inflate(R.layout.popup_confirmation, null);
						final Dialog dialogDelete =new Dialog(context);
						TextView confTitle=(TextView)promptConfirm.findViewById(R.id.txtInputBoxTitle);
						confTitle.setText("Onaylayın");
						TextView confText=(TextView)promptConfirm.findViewById(R.id.confirmText);
						confText.setText("Bu kanalı kanallarınızdan çıkarmak istediğinizden emin misiniz?");
						dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialogDelete.setContentView(promptConfirm);
						Button btnYes=(Button)promptConfirm.findViewById(R.id.btnYes);
						btnYes.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// The id is read again from the list at this row's position; it
								// comes from the same entry as kanalId.
								int kanalIdSilinecek= kanalList.get(position).getId();
								dal.DeleteKanalfromKanallarim(kanalIdSilinecek);
								dialogDelete.cancel();
								dialogDelete.dismiss();
								dialog.cancel();
								dialog.dismiss();
								// Because the item count is fixed at construction, the list is
								// shown afresh by finishing this activity and starting
								// MyChannelListActivity again.
								activity.finish();
								Intent intent=new Intent(context,MyChannelListActivity.class);
								context.startActivity(intent);
							}
						});
						Button btnNo=(Button)promptConfirm.findViewById(R.id.btnNo);
						btnNo.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								// Declining closes the channel menu as well as the confirmation.
								dialogDelete.cancel();
								dialogDelete.dismiss();
								dialog.cancel();
								dialog.dismiss();
							}
						});
						ImageButton btnCloseConfirmation=(ImageButton)promptConfirm.findViewById(R.id.btnCloseConfirmation);
						btnCloseConfirmation.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								dialogDelete.cancel();
								dialogDelete.dismiss();
								dialog.cancel();
								dialog.dismiss();
							}
						});
						// The confirmation can only be left through one of its three buttons.
						dialogDelete.setCanceledOnTouchOutside(false);
						dialogDelete.show();
					}
				});

				ImageButton imgBtnCloseAddNewCategory=(ImageButton)promptView.findViewById(R.id.btnCloseAddNewCategoryKanal);
				imgBtnCloseAddNewCategory.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dialog.cancel();
						dialog.dismiss();
					}
				});

				RelativeLayout btnSifreDelete=(RelativeLayout)promptView.findViewById(R.id.btnSifreDeleteKanal);
				// Same lookup as above, so this button is visible exactly when the set-password
				// button is hidden.
				if(KanalSifreli(kanalId))
				{
					btnSifreDelete.setVisibility(View.VISIBLE);
					vDivider.setVisibility(View.VISIBLE);
					btnSifreDelete.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							View promptGizliSoruCevap = layoutInflater.inflate(R.layout.popup_gizlisorucevap, null);
							TextView baslik=(TextView)promptGizliSoruCevap.findViewById(R.id.txtMesajBaslikGizliSoruCevap);
							// The password lookup runs again on click; removing the password closes
							// the menu, so the record is still there.
							final KanalSifre gizliSoru=GizliSoruGetir(kanalId);
							baslik.setText(gizliSoru.getGizliSoru());
							final Dialog dialogGizliSoruCevap =new Dialog(context);
							dialogGizliSoruCevap.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialogGizliSoruCevap.setContentView(promptGizliSoruCevap);
							Button btnCevapla=(Button)promptGizliSoruCevap.findViewById(R.id.btnMesajOKGizliSoruCevap);
							btnCevapla.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									final EditText txtCevap=(EditText)promptGizliSoruCevap.findViewById(R.id.txtMesajGizliSoruCevap);
									// The typed answer is checked against the record's id; on
									// success it is passed with that id to DeleteKanalSifre. A
									// wrong answer leaves the question dialog open so the user can
									// try again.
									if(dal.KanalGizliSoruCevapDogrula(gizliSoru.getId(), txtCevap.getText().toString()))
									{
										dialogGizliSoruCevap.dismiss();
										dialogGizliSoruCevap.cancel();
										dal.DeleteKanalSifre(txtCevap.getText().toString(),gizliSoru.getId());
										dialog.cancel();
										dialog.dismiss();
										ShowMessage("Bilgi", "Bu kanal için şifrelemeyi kaldırdınız.");
									}
									else
									{
										ShowMessage("Dikkat", "Gizli Soruya Cevabınız Yanlış. Eğer Gizli Cevabınızı Hatırlamıyorsanız, Uygulamayı kaldırıp yeniden yükleyin.");
									}
								}
							});
							ImageButton btnGizliSoruCevapKapat=(ImageButton)promptGizliSoruCevap.findViewById(R.id.btnMesajCloseGizliSoruCevap);
							btnGizliSoruCevapKapat.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dialogGizliSoruCevap.cancel();
									dialogGizliSoruCevap.dismiss();
								}
							});
							dialogGizliSoruCevap.show();
						}
					});
				}
				else
				{
					btnSifreDelete.setVisibility(View.GONE);
					vDivider.setVisibility(View.GONE);
				}
				dialog.show();
				return true;
			}
		});
		// The image URL is a fixed base path followed by the channel's image name, and ImageLoader
		// puts it into this row's ImageView.
		imageLoader.DisplayImage("http://images.example/WCFCanliTVImages/KanalImages/" +kanalList.get(position).getImageUrl(),holder.imgKanal);
		// The animation follows scroll direction: going from row 4 to row 5 plays up_from_bottom,
		// going back from 5 to 4 plays down_from_top, and rebuilding the same position also plays
		// down_from_top.
		final Animation animation = AnimationUtils.loadAnimation(context,
				(position > lastPosition) ? R.anim.up_from_bottom
						: R.anim.down_from_top);
		vi.startAnimation(animation);
		lastPosition=position;
		return vi;
	}
	/**
	 * Holds the three views of one row and is set as that row view's tag.
	 */
	public static class ViewHolder
	{
		public RelativeLayout btnKanal;
		public TextView txtKanalAdi;
		public ImageView imgKanal;
	}

	/**
	 * Returns the password record for the channel as DbHandler finds it; its secret question and
	 * id drive the remove-password dialog.
	 */
	private KanalSifre GizliSoruGetir(int KanalId)
	{
		return dal.findKanalSifreByKanalId(KanalId);
	}

	/**
	 * True when DbHandler returns a password record for the channel id, false when it returns
	 * null.
	 */
	private boolean KanalSifreli(int KanalId)
	{
		KanalSifre sifre=dal.findKanalSifreByKanalId(KanalId);
		if(sifre!=null)
			return true;
		else
			return false;
	}

	private class OnItemClickListener  implements View.OnClickListener{           
		private int mPosition;
		OnItemClickListener(int position){
			mPosition = position;
		}
		@Override
		public void onClick(View v)
		{
			MainActivity activity=(MainActivity)LazyLoadAdapterForMyChannelList.this.activity;
		}  
	}

	/**
	 * Shows a titled message in its own dialog; the close icon and OK both close it, and touches
	 * outside it are ignored.
	 */
	private void ShowMessage(String baslik, String mesaj)
	{
		View promptView = layoutInflater.inflate(R.layout.popup_message, null);
		final Dialog dialog =new Dialog(context);
		TextView txtMesajBaslik=(TextView)promptView.findViewById(R.id.txtMesajBaslik);
		txtMesajBaslik.setText(baslik);
		TextView txtMesaj=(TextView)promptView.findViewById(R.id.txtMesaj);
		txtMesaj.setText(mesaj);
		ImageButton btnMesajClose=(ImageButton)promptView.findViewById(R.id.btnMesajClose);
		Button btnMesajOK=(Button)promptView.findViewById(R.id.btnMesajOK);
		btnMesajClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				dialog.dismiss();
			}
		});
		btnMesajOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
				dialog.dismiss();
			}
		});
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(promptView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
