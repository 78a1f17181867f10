/*
 * After the delete transaction commits, this removes the row at the stored position from the edit
 * adapter's list, redraws the whole list and shows a short confirmation toast.
 */
package adapter;

import android.widget.Toast;

import io.realm.Realm;

public final class DeleteSuccessCallback implements Realm.Transaction.OnSuccess {
	public final int position;
	public final FavoriteEditAdapter adapter;
	
	
	public DeleteSuccessCallback(final FavoriteEditAdapter adapter, final int position) { 
		this.adapter = adapter;
		this.position = position;
	}
	
	 
	@Override
    public final void onSuccess() {

        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.context, "정상적으로 삭제되었습니다.", Toast.LENGTH_SHORT).show();
	}
}
