/*
 * Shows a padded, white, vertical list of crew members, each row inflated from a layout with the
 * name as title and the code and function below it. The inner adapter reads the preview's own item
 * list when it counts and binds rows, so that list must be non-null by then. The view also fills
 * the details role of the master/details components, reporting type 1.
 */
package fr.alralio.feature.common.crew

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.alralio.components.commoncomponents.masterdetails.Details
import fr.alralio.core.data.CrewMember
import fr.alralio.feature.common.R
import java.util.HashMap

class CrewPreview(context: Context) : RecyclerView(context), Details<CrewMember> {

    private lateinit var details: Details<CrewMember>

    protected val listAdapter: ListAdapter? = null

    /**
     * Nullable, but the adapter dereferences it with !!, so setting it to null makes counting or
     * binding throw.
     */
    private var itemsList:List<CrewMember>? = listOf<CrewMember>(
        CrewMember(0,"Equipier 1", "Conducteur du camion", "CC-CCCC"),
        CrewMember(0,"Equipier 1", "Conducteur du camion", "CC-CCCC"),
        CrewMember(0,"Equipier 1", "Conducteur du camion", "CC-CCCC"))

    init {
        setBackgroundColor(Color.WHITE)
        // Converts 16 dp to pixels with the screen density and truncates it; at density 2.0 this
        // gives 32 px on every side.
        val margin: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f, resources.getDisplayMetrics()
        ).toInt()
        setPadding(margin, margin, margin, margin)

        // A LinearLayoutManager built from only a context lays rows out vertically.
        setLayoutManager(LinearLayoutManager(context))
        setAdapter(createAdapter())
    }

    private fun createAdapter(): ListAdapter {
        return ListAdapter()
    }

    override fun getType(): Int {
        return 1
    }

    override fun onSelectedId(selectedItem: CrewMember, params: HashMap<String, Any>?) {
    }

    open inner class ListAdapter : Adapter<ListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Passing the parent lets the row's layout params resolve, while false leaves
            // attaching the row to the RecyclerView.
            val itemView: View =
                LayoutInflater.from(getContext()).inflate(R.layout.crew_member_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val crewMember = itemsList!![position]
            holder.titleTxtView.setText(crewMember.name)
            // Puts the code and the function on separate lines, e.g. "CC-CCCC\nConducteur du
            // camion".
            holder.descTxtView.setText(crewMember.code+"\n"+crewMember.function)
        }

        override fun getItemCount(): Int {
            return itemsList!!.size
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var titleTxtView: AppCompatTextView
            var descTxtView: AppCompatTextView
            var closeBtnView: AppCompatImageButton

            init {
                this.titleTxtView = itemView.findViewById<AppCompatTextView>(R.id.titleTxtView)
                this.descTxtView = itemView.findViewById<AppCompatTextView>(R.id.descTxtView)
                this.closeBtnView = itemView.findViewById<AppCompatImageButton>(R.id.closeBtnView)
            }
        }
    }

}
