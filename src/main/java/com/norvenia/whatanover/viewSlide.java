/*
 * Shows four swipeable pages in a pager, with four non-clickable radio buttons acting only as a
 * page indicator that the page-change listener keeps in step with the selected page. The fragments
 * are inner classes, so each reads the activity's ID, taken from the "idd" extra of the starting
 * intent. On the last page a button either closes the screen when ID is "Help" or opens
 * SplashScreen with ID passed on under "idd" and then closes.
 */
package com.norvenia.whatanover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class viewSlide extends FragmentActivity
{
	RadioButton radiobut1;
	RadioButton radiobut2;
	RadioButton radiobut3;
	RadioButton radiobut4;
	private int pageNo=0;
	private String ID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(null); // its pager's fragments are inner classes that the platform can't re-create; they're built anew
		setContentView(R.layout.viewslide);
		
		ViewPager pager=(ViewPager)findViewById(R.id.area_pager);
        adapterPager adapter = new adapterPager(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Requires the starting intent to carry extras; a missing bundle throws here.
        ID = getIntent().getExtras().getString("idd");
        
        radiobut1=(RadioButton)findViewById(R.id.radioButton1);
        radiobut2=(RadioButton)findViewById(R.id.radioButton2);
        radiobut3=(RadioButton)findViewById(R.id.radioButton3);
        radiobut4=(RadioButton)findViewById(R.id.radioButton4);
        
        // Clicks are disabled so the buttons only mirror the pager and can't be used to pick a
        // page.
        radiobut1.setClickable(false);
        radiobut2.setClickable(false);
        radiobut3.setClickable(false);
        radiobut4.setClickable(false);
         
        
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageSelected(int pageNo2)
			{
				// Each button is checked only when its index equals the new page, e.g. page 2
				// checks radiobut3 and clears the other three.
				pageNo=pageNo2;
				if(pageNo==0)
				{
					radiobut1.setChecked(true);
				}
				else
				{
					radiobut1.setChecked(false);
				}
				if(pageNo==1)
				{
					radiobut2.setChecked(true);
				}
				else
				{
					radiobut2.setChecked(false);
				}
				if(pageNo==2)
				{
					radiobut3.setChecked(true);
				}
				else
				{
					radiobut3.setChecked(false);
				}
				if(pageNo==3)
				{
					radiobut4.setChecked(true);
				}
				else
				{
					radiobut4.setChecked(false);
				}
			}
		});
        // The listener is attached after the pager already shows page 0, so the indicator is set
        // here; pageNo is still 0 at this point, which checks radiobut1.
        if(pageNo==0)
		{
			radiobut1.setChecked(true);
		}
		else
		{
			radiobut1.setChecked(false);
		}
	}
	
	
	
	/**
	 * Holds all four fragments for the life of the adapter, in page order frg1, frg2, frg4, frg3,
	 * so frg3 with its button is the fourth and last page.
	 */
	public class adapterPager extends FragmentPagerAdapter
	{
		private List<Fragment> fragments = new ArrayList<Fragment>();

		public adapterPager(FragmentManager fm)
		{
			super(fm);
			fragments.add(new frg1());
			fragments.add(new frg2());
			fragments.add(new frg4());
			fragments.add(new frg3());
		}
			@Override
			public Fragment getItem(int arg0)
			{
				return fragments.isEmpty() ? null : fragments.get(arg0);
			}
		
			@Override
			public int getCount()
			{
				return fragments.size();
			}	
	}
	
	public class frg1 extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			ViewGroup root   = (ViewGroup)inflater.inflate(R.layout.layout1, null);
			return root;
		}
	}
	
	public class frg2 extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			ViewGroup root   = (ViewGroup)inflater.inflate(R.layout.layout2, null);
			return root;
		}
	}
	
	public class frg3 extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			ViewGroup root   = (ViewGroup)inflater.inflate(R.layout.layout3, null);
			Button but=(Button)root.findViewById(R.id.button1);
			but.setOnClickListener(new android.view.View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With ID "Help" the button only closes this screen; for any other value it
					// starts SplashScreen with the same "idd" and then closes, so this screen is
					// not left in the back stack.
					if(ID.equals("Help"))
					{
						getActivity().finish();
					}
					else
					{
						Intent intent=new Intent(getActivity(), SplashScreen.class);
						intent.putExtra("idd", ID);
						startActivity(intent);
						getActivity().finish();
					}
					
				}
			});
			return root;
		}
	}
	
	public class frg4 extends Fragment
	{
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			ViewGroup root   = (ViewGroup)inflater.inflate(R.layout.layout4, null);
			return root;
		}
	}
}
