/*
 * The subject list for part 2, with its own title and subjects.
 */
package subparts1;

import com.lanranex.study1.R;

public class lanranex1sub1tab4 extends lanranex1sub1tab3 {
	public lanranex1sub1tab4() {
		super(R.string.PART1_SUB1_TAB4, R.array.lanranex1sub1tab4subjects, 2);
	}
}
