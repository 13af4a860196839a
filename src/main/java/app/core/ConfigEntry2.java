package app.core;

public class ConfigEntry2 {
	public static String configKey = "dm_insight_config_v3";
	public String label=null;
	public String first=null;
	public String second=null;
	public long timestamp=System.currentTimeMillis();;
	
	@Override
	public String toString() {
		// Gives "first&second&timestamp^", or null if either part is null; label is never
		// included.
		StringBuilder sb = new StringBuilder();
		if(first!=null && second!=null){
			sb.append(first).append("&").append(second).append("&").append(timestamp).append("^");
			return sb.toString();
		}
		return null;
		
		
	}
}
