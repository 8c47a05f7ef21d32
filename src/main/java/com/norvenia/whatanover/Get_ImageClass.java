/*
 * Maps a team-name string to a drawable resource id through four parallel if-else chains, each
 * ending with R.drawable.unk for anything unmatched. League codes are tested first and national
 * names after, and the first matching branch wins. The two livegame methods return the "2"
 * drawable variants for national teams, while team1Image and team2Image return the plain ones. The
 * methods differ in how they match: by prefix, by suffix, exact, or exact ignoring case. A null
 * team_name throws NullPointerException.
 */
package com.norvenia.whatanover;

public class Get_ImageClass {
	
	/**
	 * League codes match by prefix, so "KOL-KR vs BANG-RC" gives kkr. National names need an exact
	 * match, except INDIA and ZIMBABWE, which also match longer strings that start with them.
	 */
	public Integer team1Image_livegame(String team_name){
		
		// Every branch assigns a value, so the returned Integer is never null.
		Integer img;
		
		
		if(team_name.startsWith("KOL-KR")){
			img=R.drawable.kkr;
		}else if(team_name.startsWith("BANG-RC")){
			img=R.drawable.rcb;
		}else if(team_name.startsWith("SUN-HYD")){
			img=R.drawable.srh;
		}else if(team_name.startsWith("DEL-DD")){
			img=R.drawable.ddl;
		}else if(team_name.startsWith("CHEN-SK")){
			img=R.drawable.csk;
		}else if(team_name.startsWith("PUN-WAR")){
			img=R.drawable.punwar;
		}else if(team_name.startsWith("RAJ-ROYL")){
			img=R.drawable.rrl;
		}else if(team_name.startsWith("MUM-IND")){
			img=R.drawable.mumind;
		}else if(team_name.startsWith("PUN-KXI")){
			img=R.drawable.kngxi;
		}
		
		
		/*
		 * national team images
		 */
		else if(team_name.equals("AUSTRALIA")){
			img=R.drawable.australia2;
		}else if(team_name.equals("BANGLADESH")){
			img=R.drawable.bangladesh2;
		}else if(team_name.equals("ENGLAND")){
			img=R.drawable.england2;
		}else if(team_name.startsWith("INDIA")){
			img=R.drawable.india2;
		}else if(team_name.equals("IRELAND")){
			img=R.drawable.ireland2;
		}else if(team_name.equals("KENYA")){
			img=R.drawable.kenya2;
		}else if(team_name.equals("NETHERLANDS")){
			img=R.drawable.netherland2;
		}else if(team_name.equals("NEW ZEALAND")){
			img=R.drawable.nz2;
		}else if(team_name.equals("PAKISTAN")){
			img=R.drawable.pakistan2;
		}else if(team_name.equals("SOUTH AFRICA")){
			img=R.drawable.sa2;
		}else if(team_name.equals("SRI LANKA")){
			img=R.drawable.srilanka2;
		}else if(team_name.equals("WEST INDIES")){
			img=R.drawable.wi2;
		}else if(team_name.startsWith("ZIMBABWE")){
			img=R.drawable.zimbabwe2;
		}
		else{
			img=R.drawable.unk;
		}
		return img;
	}
	
	
/**
 * League codes match by suffix, so the same "KOL-KR vs BANG-RC" gives rcb. Paired with
 * team1Image_livegame, one string therefore yields an image for each end. Here ZIMBABWE must match
 * exactly, while INDIA still matches by prefix.
 */
public Integer team2Image_livegame(String team_name){
		
		
		Integer img2;
		
		// SUN-HYD is tested before BANG-RC here, but the codes cannot both end the same string, so
		// this order does not change any result.
		if(team_name.endsWith("KOL-KR")){
			img2=R.drawable.kkr;
		}else if(team_name.endsWith("SUN-HYD")){
			img2=R.drawable.srh;
		}else if(team_name.endsWith("BANG-RC")){
			img2=R.drawable.rcb;
		}else if(team_name.endsWith("DEL-DD")){
			img2=R.drawable.ddl;
		}else if(team_name.endsWith("CHEN-SK")){
			img2=R.drawable.csk;
		}else if(team_name.endsWith("PUN-WAR")){
			img2=R.drawable.punwar;
		}else if(team_name.endsWith("RAJ-ROYL")){
			img2=R.drawable.rrl;
		}else if(team_name.endsWith("MUM-IND")){
			img2=R.drawable.mumind;
		}else if(team_name.endsWith("PUN-KXI")){
			img2=R.drawable.kngxi;
		}
		
		
		/*
		 * national team images
		 */
		else if(team_name.equals("AUSTRALIA")){
			img2=R.drawable.australia2;
		}else if(team_name.equals("BANGLADESH")){
			img2=R.drawable.bangladesh2;
		}else if(team_name.equals("ENGLAND")){
			img2=R.drawable.england2;
		}else if(team_name.startsWith("INDIA")){
			img2=R.drawable.india2;
		}else if(team_name.equals("IRELAND")){
			img2=R.drawable.ireland2;
		}else if(team_name.equals("KENYA")){
			img2=R.drawable.kenya2;
		}else if(team_name.equals("NETHERLANDS")){
			img2=R.drawable.netherland2;
		}else if(team_name.equals("NEW ZEALAND")){
			img2=R.drawable.nz2;
		}else if(team_name.equals("PAKISTAN")){
			img2=R.drawable.pakistan2;
		}else if(team_name.equals("SOUTH AFRICA")){
			img2=R.drawable.sa2;
		}else if(team_name.equals("SRI LANKA")){
			img2=R.drawable.srilanka2;
		}else if(team_name.equals("WEST INDIES")){
			img2=R.drawable.wi2;
		}else if(team_name.equals("ZIMBABWE")){
			img2=R.drawable.zimbabwe2;
		}
		else{
			img2=R.drawable.unk;
		}
		
		return img2;
	}




/**
 * Matches the same way as team1Image_livegame but returns the plain national drawables, such as
 * australia instead of australia2.
 */
public Integer team1Image(String team_name){
	
	Integer img1;
	
	if(team_name.startsWith("KOL-KR")){
		img1=R.drawable.kkr;    
	}else if(team_name.startsWith("BANG-RC")){
		img1=R.drawable.rcb;
	}else if(team_name.startsWith("SUN-HYD")){
		img1=R.drawable.srh;
	}else if(team_name.startsWith("DEL-DD")){
		img1=R.drawable.ddl;
	}else if(team_name.startsWith("CHEN-SK")){
		img1=R.drawable.csk;
	}else if(team_name.startsWith("PUN-WAR")){
		img1=R.drawable.punwar;
	}else if(team_name.startsWith("RAJ-ROYL")){
		img1=R.drawable.rrl;
	}else if(team_name.startsWith("MUM-IND")){
		img1=R.drawable.mumind;
	}else if(team_name.startsWith("PUN-KXI")){
		img1=R.drawable.kngxi;
	}
	
	
		/*
		 * national team images
		 */
	else if(team_name.equals("AUSTRALIA")){
		img1=R.drawable.australia;
	}else if(team_name.equals("BANGLADESH")){
		img1=R.drawable.bangladesh;
	}else if(team_name.equals("ENGLAND")){
		img1=R.drawable.england;
	}else if(team_name.startsWith("INDIA")){
		img1=R.drawable.india;
	}else if(team_name.equals("IRELAND")){
		img1=R.drawable.ireland;
	}else if(team_name.equals("KENYA")){
		img1=R.drawable.kenya;
	}else if(team_name.equals("NETHERLANDS")){
		img1=R.drawable.netherland;
	}else if(team_name.equals("NEW ZEALAND")){
		img1=R.drawable.nz;
	}else if(team_name.equals("PAKISTAN")){
		img1=R.drawable.pakistan;
	}else if(team_name.equals("SOUTH AFRICA")){
		img1=R.drawable.sa;
	}else if(team_name.equals("SRI LANKA")){
		img1=R.drawable.sri;
	}else if(team_name.equals("WEST INDIES")){
		img1=R.drawable.wi;
	}else if(team_name.startsWith("ZIMBABWE")){
		img1=R.drawable.zimbabwe;
	}else{
		img1=R.drawable.unk;
	}
return img1;
}


/**
 * League codes match by prefix here, not suffix. AUSTRALIA, BANGLADESH and ENGLAND are
 * case-sensitive, while INDIA through ZIMBABWE ignore case. So "india" gives india but "england"
 * gives unk.
 */
public Integer team2Image(String team_name){
	
	
	Integer img2;
	
	if(team_name.startsWith("KOL-KR")){
		img2=R.drawable.kkr;
	}else if(team_name.startsWith("SUN-HYD")){
		img2=R.drawable.srh;
	}else if(team_name.startsWith("BANG-RC")){
		img2=R.drawable.rcb;
	}else if(team_name.startsWith("DEL-DD")){
		img2=R.drawable.ddl;
	}else if(team_name.startsWith("CHEN-SK")){
		img2=R.drawable.csk;
	}else if(team_name.startsWith("PUN-WAR")){
		img2=R.drawable.punwar;
	}else if(team_name.startsWith("RAJ-ROYL")){
		img2=R.drawable.rrl;
	}else if(team_name.startsWith("MUM-IND")){
		img2=R.drawable.mumind;
	}else if(team_name.startsWith("PUN-KXI")){
		img2=R.drawable.kngxi;
	}
	
	
		/*
		 * national team images
		 */
	else if(team_name.equals("AUSTRALIA")){
		img2=R.drawable.australia;
	}else if(team_name.equals("BANGLADESH")){
		img2=R.drawable.bangladesh;
	}else if(team_name.equals("ENGLAND")){
		img2=R.drawable.england;
	}else if(team_name.equalsIgnoreCase("INDIA")){
		img2=R.drawable.india;
	}else if(team_name.equalsIgnoreCase("IRELAND")){
		img2=R.drawable.ireland;
	}else if(team_name.equalsIgnoreCase("KENYA")){
		img2=R.drawable.kenya;
	}else if(team_name.equalsIgnoreCase("NETHERLANDS")){
		img2=R.drawable.netherland;
	}else if(team_name.equalsIgnoreCase("NEW ZEALAND")){
		img2=R.drawable.nz;
	}else if(team_name.equalsIgnoreCase("PAKISTAN")){
		img2=R.drawable.pakistan;
	}else if(team_name.equalsIgnoreCase("SOUTH AFRICA")){
		img2=R.drawable.sa;
	}else if(team_name.equalsIgnoreCase("SRI LANKA")){
		img2=R.drawable.sri;
	}else if(team_name.equalsIgnoreCase("WEST INDIES")){
		img2=R.drawable.wi;
	}else if(team_name.equalsIgnoreCase("ZIMBABWE")){
		img2=R.drawable.zimbabwe;
	}
	else{
		img2=R.drawable.unk;
	}
	
	return img2;
}

}
